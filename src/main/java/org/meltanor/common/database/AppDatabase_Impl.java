/*
 * Implements the app's Room database over four tables: tokens, pairs, accounts and
 * l1_trans_record. createOpenHelper wraps a delegate that creates the tables on a fresh file and
 * checks an existing file's schema against expected column and index info. On open, the delegate
 * also hands the database to the invalidation tracker and to any registered callbacks. The four
 * DAO accessors each build their implementation once, on first call, and cache it in a volatile
 * field. clearAllTables works through the helper that createOpenHelper returned, so it depends on
 * that helper being in place.
 */
package org.meltanor.common.database;

import android.content.Context;

import app.data.dao.AccountDao;
import app.data.dao.AccountDaoImpl;
import app.data.dao.TokenInsertDao;
import app.data.dao.TokenInsertDaoImpl;
import app.data.dao.TokenQueryDao;
import app.data.dao.TokenQueryDaoImpl;
import app.data.dao.TransRecordDao;
import app.data.dao.TransRecordDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Null until tokenDao() first runs. Volatile so that a thread seeing a non-null value also
     * sees a fully constructed object.
     */
    public volatile TokenInsertDao tokenInsertDao;

    public volatile TokenQueryDao tokenQueryDao;

    public volatile TransRecordDao transRecordDao;

    public volatile AccountDao accountDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to the Delegate is the schema version. The two hash strings after the
        // delegate are the expected identity hash and the legacy hash. RoomOpenHelper compares
        // them with what room_master_table holds to decide whether the file matches this schema.
        final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Because address uses COLLATE NOCASE, comparisons on it ignore ASCII letter case.
                // The token id alone is the primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tokens` (`id` INTEGER NOT NULL, `address` TEXT NOT NULL COLLATE NOCASE, `decimals` INTEGER NOT NULL, `symbol` TEXT NOT NULL, `icon` TEXT NOT NULL, `approved` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_tokens_address_symbol` ON `tokens` (`address`, `symbol`)");
                // Unlike tokens, pairs.address has no NOCASE collation, so lookups on it are
                // case-sensitive.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pairs` (`id` INTEGER NOT NULL, `address` TEXT NOT NULL, `decimals` INTEGER NOT NULL, `symbol` TEXT NOT NULL, `id_a` INTEGER NOT NULL, `id_b` INTEGER NOT NULL, `anchored` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pairs_address_symbol` ON `pairs` (`address`, `symbol`)");
                // The composite key (address, chain_id) allows the same address once per chain.
                // With NOCASE, two addresses that differ only in letter case collide as the same
                // key on one chain.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`en_pk` TEXT NOT NULL, `chain_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `password` TEXT NOT NULL, `address` TEXT NOT NULL COLLATE NOCASE, `encryptedMnemonics` TEXT NOT NULL, `selected` INTEGER NOT NULL, `addedTokens` TEXT NOT NULL, `quotesFavorites` TEXT NOT NULL, `changedPubKeyHash` TEXT NOT NULL, `is_bio_enable` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`address`, `chain_id`))");
                // Keyed on txHash alone, so a second row with the same hash conflicts even when
                // its address or chain differs. The index below serves filters on chain, then
                // address, then token.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `l1_trans_record` (`address` TEXT NOT NULL, `chain_id` INTEGER NOT NULL, `token_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `amount` TEXT NOT NULL, `txHash` TEXT NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`txHash`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_l1_trans_record_chain_id_address_token_id` ON `l1_trans_record` (`chain_id`, `address`, `token_id`)");
                // room_master_table keeps the schema identity in the fixed row 42. INSERT OR
                // REPLACE overwrites that row instead of adding a second one.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '28eeed47557b977ba51bdf370144bef9')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // No table declares a foreign key, so the order of these drops does not matter.
                _db.execSQL("DROP TABLE IF EXISTS `tokens`");
                _db.execSQL("DROP TABLE IF EXISTS `pairs`");
                _db.execSQL("DROP TABLE IF EXISTS `accounts`");
                _db.execSQL("DROP TABLE IF EXISTS `l1_trans_record`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        // callbacks take no action here; null entries are still rejected
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        // callbacks take no action here; null entries are still rejected
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned before tracker setup and before the callbacks, so both
                // already see the open database.
                AppDatabase_Impl.this.mDatabase = _db;
                // Sets up change tracking for the tables named in createInvalidationTracker().
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        // Only onOpen forwards to callbacks. A null entry in mCallbacks would
                        // throw a NullPointerException here.
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Before a migration runs, this removes Room's full-text-search sync triggers so
                // they cannot fire on tables the migration changes.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The Column arguments are name, SQL type, NOT NULL, 1-based primary-key position
                // (0 means not part of the key), default value, and origin. id has position 1
                // because it is the whole key.
                final HashMap<String, TableInfo.Column> _columnsTokens = new HashMap<String, TableInfo.Column>(6);
                _columnsTokens.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTokens.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, 1));
                _columnsTokens.put("decimals", new TableInfo.Column("decimals", "INTEGER", true, 0, null, 1));
                _columnsTokens.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 0, null, 1));
                _columnsTokens.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, 1));
                _columnsTokens.put("approved", new TableInfo.Column("approved", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTokens = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTokens = new HashSet<TableInfo.Index>(1);
                _indicesTokens.add(new TableInfo.Index("index_tokens_address_symbol", false, Arrays.asList(new String[]{"address", "symbol"})));
                TableInfo _infoTokens = new TableInfo("tokens", _columnsTokens, _foreignKeysTokens, _indicesTokens);
                // TableInfo.read reads the live table's structure from the database. equals
                // compares columns, foreign keys and indices.
                TableInfo _existingTokens = TableInfo.read(_db, "tokens");
                if (!_infoTokens.equals(_existingTokens)) {
                    // Each table's expected info has to match its CREATE statement in
                    // createAllTables(). An edit to only one side makes every existing database fail
                    // validation.
                    return new RoomOpenHelper.ValidationResult(false, "tokens(org.meltanor.common.app.data.Token).\n Expected:\n" + _infoTokens + "\n" + " Found:\n" + _existingTokens);
                }
                final HashMap<String, TableInfo.Column> _columnsPairs = new HashMap<String, TableInfo.Column>(7);
                _columnsPairs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPairs.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, 1));
                _columnsPairs.put("decimals", new TableInfo.Column("decimals", "INTEGER", true, 0, null, 1));
                _columnsPairs.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 0, null, 1));
                _columnsPairs.put("id_a", new TableInfo.Column("id_a", "INTEGER", true, 0, null, 1));
                _columnsPairs.put("id_b", new TableInfo.Column("id_b", "INTEGER", true, 0, null, 1));
                _columnsPairs.put("anchored", new TableInfo.Column("anchored", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPairs = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPairs = new HashSet<TableInfo.Index>(1);
                _indicesPairs.add(new TableInfo.Index("index_pairs_address_symbol", false, Arrays.asList(new String[]{"address", "symbol"})));
                TableInfo _infoPairs = new TableInfo("pairs", _columnsPairs, _foreignKeysPairs, _indicesPairs);
                TableInfo _existingPairs = TableInfo.read(_db, "pairs");
                // Validation stops at the first table that mismatches, so a broken pairs table
                // hides any problem in accounts or l1_trans_record from the message.
                if (!_infoPairs.equals(_existingPairs)) {
                    return new RoomOpenHelper.ValidationResult(false, "pairs(org.meltanor.common.app.data.LPToken).\n Expected:\n" + _infoPairs + "\n" + " Found:\n" + _existingPairs);
                }
                final HashMap<String, TableInfo.Column> _columnsAccounts = new HashMap<String, TableInfo.Column>(12);
                _columnsAccounts.put("en_pk", new TableInfo.Column("en_pk", "TEXT", true, 0, null, 1));
                // chain_id is position 2 and address is position 1, matching PRIMARY
                // KEY(`address`, `chain_id`). Swapping the two positions, or the order in the
                // CREATE statement, fails validation.
                _columnsAccounts.put("chain_id", new TableInfo.Column("chain_id", "INTEGER", true, 2, null, 1));
                _columnsAccounts.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsAccounts.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, 1));
                _columnsAccounts.put("address", new TableInfo.Column("address", "TEXT", true, 1, null, 1));
                _columnsAccounts.put("encryptedMnemonics", new TableInfo.Column("encryptedMnemonics", "TEXT", true, 0, null, 1));
                _columnsAccounts.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, 1));
                _columnsAccounts.put("addedTokens", new TableInfo.Column("addedTokens", "TEXT", true, 0, null, 1));
                _columnsAccounts.put("quotesFavorites", new TableInfo.Column("quotesFavorites", "TEXT", true, 0, null, 1));
                _columnsAccounts.put("changedPubKeyHash", new TableInfo.Column("changedPubKeyHash", "TEXT", true, 0, null, 1));
                _columnsAccounts.put("is_bio_enable", new TableInfo.Column("is_bio_enable", "INTEGER", true, 0, null, 1));
                _columnsAccounts.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAccounts = new HashSet<TableInfo.ForeignKey>(0);
                // The empty index set matches accounts having no CREATE INDEX. Adding an index on
                // one side only causes a mismatch.
                final HashSet<TableInfo.Index> _indicesAccounts = new HashSet<TableInfo.Index>(0);
                TableInfo _infoAccounts = new TableInfo("accounts", _columnsAccounts, _foreignKeysAccounts, _indicesAccounts);
                TableInfo _existingAccounts = TableInfo.read(_db, "accounts");
                if (!_infoAccounts.equals(_existingAccounts)) {
                    return new RoomOpenHelper.ValidationResult(false, "accounts(org.meltanor.common.database.Account).\n Expected:\n" + _infoAccounts + "\n" + " Found:\n" + _existingAccounts);
                }
                final HashMap<String, TableInfo.Column> _columnsL1TransRecord = new HashMap<String, TableInfo.Column>(7);
                _columnsL1TransRecord.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, 1));
                _columnsL1TransRecord.put("chain_id", new TableInfo.Column("chain_id", "INTEGER", true, 0, null, 1));
                _columnsL1TransRecord.put("token_id", new TableInfo.Column("token_id", "INTEGER", true, 0, null, 1));
                _columnsL1TransRecord.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsL1TransRecord.put("amount", new TableInfo.Column("amount", "TEXT", true, 0, null, 1));
                // txHash is the only column with a nonzero key position, matching the
                // single-column PRIMARY KEY.
                _columnsL1TransRecord.put("txHash", new TableInfo.Column("txHash", "TEXT", true, 1, null, 1));
                _columnsL1TransRecord.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysL1TransRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesL1TransRecord = new HashSet<TableInfo.Index>(1);
                _indicesL1TransRecord.add(new TableInfo.Index("index_l1_trans_record_chain_id_address_token_id", false, Arrays.asList(new String[]{"chain_id", "address", "token_id"})));
                TableInfo _infoL1TransRecord = new TableInfo("l1_trans_record", _columnsL1TransRecord, _foreignKeysL1TransRecord, _indicesL1TransRecord);
                TableInfo _existingL1TransRecord = TableInfo.read(_db, "l1_trans_record");
                if (!_infoL1TransRecord.equals(_existingL1TransRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, "l1_trans_record(org.meltanor.common.database.L1TransRecord).\n Expected:\n" + _infoL1TransRecord + "\n" + " Found:\n" + _existingL1TransRecord);
                }
                // Valid only when all four tables match. Returning early on the first failure
                // means this line is reached only when every check passes.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "28eeed47557b977ba51bdf370144bef9", "5206993a398af66cecca719a8366dec4");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // The context is checked before the SQLite configuration is built, because the builder is
        // created from it.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // Registering openHelper as the callback routes the SQLite helper's create, upgrade and
        // open events into the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(openHelper).build();
        // The configuration supplies the factory, so the concrete SQLite helper class is decided
        // by whoever built that configuration.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no full-text shadow tables or views are declared. The
        // tracker watches the four names passed below, and each must match a table created above.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tokens", "pairs", "accounts", "l1_trans_record");
    }

    @Override
    public void clearAllTables() {
        // Room 2.4's generated body: empties every entity table in one transaction, then
        // checkpoints the WAL and vacuums outside it.
        super.assertNotMainThread();
        // The main-thread assertion just above throws before any database work starts.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Doing all four deletes in one transaction means either every table is emptied or, on
            // failure, none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tokens`");
            _db.execSQL("DELETE FROM `pairs`");
            _db.execSQL("DELETE FROM `accounts`");
            _db.execSQL("DELETE FROM `l1_trans_record`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs in finally, so the WAL checkpoint happens even if a DELETE threw. The
            // returned cursor is closed right away because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. When the caller still holds an outer
            // transaction, vacuuming is skipped and only the deletes and checkpoint take effect.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Every DAO maps to an empty list, meaning none of them requires a type converter.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(TokenInsertDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(TokenQueryDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(TransRecordDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(AccountDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public TransRecordDao transRecordDao() {
        // Double-checked locking: once set, the volatile read returns without taking a lock. The
        // re-check inside synchronized(this) makes two racing first calls build only one
        // TransRecordDaoImpl.
        if (transRecordDao != null) {
            return transRecordDao;
        } else {
            synchronized (this) {
                if(transRecordDao == null) {
                    transRecordDao = new TransRecordDaoImpl(this);
                }
                return transRecordDao;
            }
        }
    }

    @Override
    public AccountDao accountDao() {
        // Same once-only construction as transRecordDao(). All four accessors lock on this, so one
        // accessor's first call briefly blocks another's.
        if (accountDao != null) {
            return accountDao;
        } else {
            synchronized (this) {
                if(accountDao == null) {
                    accountDao = new AccountDaoImpl(this);
                }
                return accountDao;
            }
        }
    }

    /**
     * quoteDao() fills and returns the tokenQueryDao field, despite the different method name.
     */
    @Override
    public TokenQueryDao quoteDao() {
        if (tokenQueryDao != null) {
            return tokenQueryDao;
        } else {
            synchronized (this) {
                if(tokenQueryDao == null) {
                    tokenQueryDao = new TokenQueryDaoImpl(this);
                }
                return tokenQueryDao;
            }
        }
    }

    /**
     * tokenDao() builds the insert-side token DAO and caches it in tokenInsertDao.
     */
    @Override
    public TokenInsertDao tokenDao() {
        if (tokenInsertDao != null) {
            return tokenInsertDao;
        } else {
            synchronized (this) {
                if(tokenInsertDao == null) {
                    tokenInsertDao = new TokenInsertDaoImpl(this);
                }
                return tokenInsertDao;
            }
        }
    }
}
