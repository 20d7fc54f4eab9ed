/*
 * Implements AccountDao for the `accounts` table through Room, turning each Account into twelve
 * bound columns and each cursor row back into an Account. Writes go through one insert-or-replace
 * adapter, a delete keyed on address and chain_id, and a shared CASE update that rewrites the
 * selected flag on every row, each inside a transaction on a coroutine. Methods whose body lives
 * in the abstract superclass are wrapped in withTransaction so their work commits or rolls back as
 * a unit. Reads either block on the caller's thread, suspend once, or return LiveData that
 * re-queries whenever the accounts table changes. Both list columns pass through the one
 * longListConverter when written and when read.
 */
package app.data.dao;

import static androidx.room.util.CursorUtil.getColumnIndexOrThrow;
import static androidx.room.util.DBUtil.query;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.meltanor.common.database.Account;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Holds statement holders created once in the constructor and reused by every call; all of them
 * run against the single database passed in there.
 */
@SuppressWarnings("unchecked")
public final class AccountDaoImpl extends AccountDao {
  /**
   * Database that every query, transaction and invalidation-tracker call in this class goes
   * through.
   */
  public final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement; updateAccount uses it for both new and
   * existing rows.
   */
  public final EntityInsertionAdapter<Account> __insertionAdapterOfAccount;

  /**
   * Builds the DELETE keyed on address and chain_id; deleteAccount acquires its statement and
   * binds it itself instead of calling this adapter's bind.
   */
  public final EntityDeletionOrUpdateAdapter<Account> __deletionAdapterOfAccount;

  /**
   * Compiled once and reused by selectAccountByKey; the statement it holds is an UPDATE over every
   * row, not a query.
   */
  public final SharedSQLiteStatement __selectByKeyQuery;

  /**
   * Turns the addedTokens and quotesFavorites lists into column strings on insert and back into
   * List<Long> in every reader, so toJson and fromString must round-trip each other's output.
   */
  public final LongListConverter longListConverter = new LongListConverter();

  /**
   * Only creates the three statement holders; the SQL each one runs comes from its createQuery
   * override.
   */
  public AccountDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccount = new EntityInsertionAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // With REPLACE, a row that collides on a primary key or unique constraint is deleted and
        // written again, so this insert also acts as an update. The twelve placeholders map in
        // order to the column list, en_pk first and create_time last.
        return "INSERT OR REPLACE INTO `accounts` (`en_pk`,`chain_id`,`name`,`password`,`address`,`encryptedMnemonics`,`selected`,`addedTokens`,`quotesFavorites`,`changedPubKeyHash`,`is_bio_enable`,`create_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Account value) {
        // Placeholder indexes are 1-based and must follow the column order above; nullable strings
        // bind SQL NULL because bindString rejects a null value.
        if (value.getEncryptedPrivateKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getEncryptedPrivateKey());
        }
        statement.bindLong(2, value.getChainId());
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getPassword() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getPassword());
        }
        if (value.getAddress() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getAddress());
        }
        if (value.getEncryptedMnemonics() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getEncryptedMnemonics());
        }
        // Booleans are stored as 1 or 0; every reader below treats any nonzero value as true.
        final int _tmp = value.getSelected() ? 1 : 0;
        statement.bindLong(7, _tmp);
        // Both list columns use bindString with no null branch, so toJson must return a non-null
        // string for whatever list the Account holds.
        final String _tmp_1 = longListConverter.toJson(value.getAddedTokens());
        statement.bindString(8, _tmp_1);
        final String _tmp_2 = longListConverter.toJson(value.getQuotesFavorites());
        statement.bindString(9, _tmp_2);
        if (value.getChangedPubKeyHash() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getChangedPubKeyHash());
        }
        // Same 1/0 encoding as selected, here for is_bio_enable.
        final int _tmp_3 = value.isBioEnable() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        statement.bindLong(12, value.getCreateTime());
      }
    };
    this.__deletionAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // Rows match on the pair address plus chain_id, so one address stored under two chain ids
        // is two separate rows for this delete.
        return "DELETE FROM `accounts` WHERE `address` = ? AND `chain_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Account value) {
        // The key columns in the order of the WHERE clause: address, then chain_id.
        if (value.getAddress() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getAddress());
        }
        statement.bindLong(2, value.getChainId());
      }
    };
    this.__selectByKeyQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Touches every row: rows whose en_pk equals the key get the THEN value, all others the
        // ELSE value. For key k, selected=true and othersSelected=false, rows with en_pk k become
        // 1 and every other row becomes 0.
        final String _query = "UPDATE accounts SET selected = CASE WHEN (en_pk = ?) THEN ? ELSE ? END";
        return _query;
      }
    };
  }

  /**
   * Suspends while the insert-or-replace runs off the main thread; passing true makes
   * CoroutinesRoom dispatch the callable on the database's transaction executor.
   */
  @Override
  public Object updateAccount(final Account account, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable() {
      @Override
      public Object call() throws Exception {
        // Throws if reached on the main thread. The begin/end pair commits the write only when
        // setTransactionSuccessful runs before endTransaction.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          __insertionAdapterOfAccount.insert(account);
          // If insert throws, this line is skipped and endTransaction in the finally block rolls
          // the write back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Runs the superclass's own selectAccount body inside withTransaction, so every DAO call that
   * body makes commits together or, if it throws, rolls back together.
   */
  @Override
  public Object selectAccount(final Account account, Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1() {
      @Override
      public Object invoke(Object _cont) {
        // AccountDaoImpl.super reaches the superclass implementation rather than this override,
        // which would call itself forever; the continuation from withTransaction is passed on so
        // the body suspends inside the transaction.
        return AccountDaoImpl.super.selectAccount(account, (Continuation<? super Unit>) _cont);
      }
    }, continuation);
  }

  /**
   * Same transactional wrapper as selectAccount, here around the superclass removeAccount body.
   */
  @Override
  public Object removeAccount(final Account account, Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1() {
      @Override
      public Object invoke(Object _cont) {
        return AccountDaoImpl.super.removeAccount(account, (Continuation<? super Unit>) _cont);
      }
    }, continuation);
  }

  /**
   * Runs the CASE update above. The key goes to the WHEN comparison, selected to the THEN value
   * and othersSelected to the ELSE value, in that bind order.
   */
  @Override
  public Object selectAccountByKey(final String key, final boolean selected, final boolean othersSelected,
      Continuation<? super Unit> continuation) {
    // Runs on the transaction executor. The statement is taken from the shared holder and must be
    // released afterwards so the next caller can reuse it.
    return CoroutinesRoom.execute(__db, true, new Callable() {
      @Override
      public Object call() throws Exception {
        final SupportSQLiteStatement _stmt = __selectByKeyQuery.acquire();
        int _argIndex = 1;
        // A null key binds NULL, and en_pk = NULL is never true in SQL, so every row then receives
        // the othersSelected value.
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        _argIndex = 2;
        final int _tmp = selected ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        final int _tmp_1 = othersSelected ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_1);
        // Binding happens before the transaction opens; only the update itself runs inside it.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Runs after endTransaction, even when the update throws, and returns the statement to
          // the shared holder.
          __selectByKeyQuery.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Transactional wrapper around the superclass addToken body; tokenId is passed through
   * unchanged.
   */
  @Override
  public Object addToken(final Account account, final long tokenId, Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1() {
      @Override
      public Object invoke(Object _cont) {
        return AccountDaoImpl.super.addToken(account, tokenId, (Continuation<? super Unit>) _cont);
      }
    }, continuation);
  }

  /**
   * Transactional wrapper around the superclass removeToken body, in the same form as addToken.
   */
  @Override
  public Object removeToken(final Account account, final long tokenId, Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1() {
      @Override
      public Object invoke(Object _cont) {
        return AccountDaoImpl.super.removeToken(account, tokenId, (Continuation<? super Unit>) _cont);
      }
    }, continuation);
  }

  /**
   * Transactional wrapper around the superclass favoriteQuotes body; any writes it makes commit
   * together.
   */
  @Override
  public Object favoriteQuotes(final Account account, final long tokenId, Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1() {
      @Override
      public Object invoke(Object _cont) {
        return AccountDaoImpl.super.favoriteQuotes(account, tokenId, (Continuation<? super Unit>) _cont);
      }
    }, continuation);
  }

  /**
   * Transactional wrapper around the superclass unFavoriteQuotes body, mirroring favoriteQuotes.
   */
  @Override
  public Object unFavoriteQuotes(final Account account, final long tokenId, Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1() {
      @Override
      public Object invoke(Object _cont) {
        return AccountDaoImpl.super.unFavoriteQuotes(account, tokenId, (Continuation<? super Unit>) _cont);
      }
    }, continuation);
  }

  /**
   * Runs the superclass changeAccount with both accounts inside one transaction, so whatever
   * writes it makes for fromAccount and toAccount commit together or not at all.
   */
  @Override
  public Object changeAccount(final Account fromAccount, final Account toAccount, Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1() {
      @Override
      public Object invoke(Object _cont) {
        return AccountDaoImpl.super.changeAccount(fromAccount, toAccount, (Continuation<? super Unit>) _cont);
      }
    }, continuation);
  }

  /**
   * Blocking query on the caller's thread. It returns the account with the oldest create_time
   * whose en_pk differs from key, or null when there is none.
   */
  @Override
  public Account findOtherAccount(final String key) {
    // Rows with a NULL en_pk never satisfy !=. A null key makes the comparison NULL for every row,
    // so the result is then always null.
    final String _sql = "SELECT * FROM accounts WHERE en_pk != ? ORDER BY create_time ASC LIMIT 1";
    // Takes a pooled query with room for one argument; it is released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // Room throws here if a suspending transaction is in progress, since this method blocks
    // instead of suspending.
    __db.assertNotSuspendingTransaction();
    // false leaves the cursor uncopied, and null passes no cancellation signal, so this read
    // cannot be cancelled.
    final Cursor _cursor = query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once. getColumnIndexOrThrow throws if any column is
      // missing, so a renamed column fails here instead of reading the wrong value.
      final int _cursorIndexOfEnPk = getColumnIndexOrThrow(_cursor, "en_pk");
      final int _cursorIndexOfChainId = getColumnIndexOrThrow(_cursor, "chain_id");
      final int _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPassword = getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfAddress = getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfEncryptedMnemonics = getColumnIndexOrThrow(_cursor, "encryptedMnemonics");
      final int _cursorIndexOfSelected = getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfAddedTokens = getColumnIndexOrThrow(_cursor, "addedTokens");
      final int _cursorIndexOfQuotesFavorites = getColumnIndexOrThrow(_cursor, "quotesFavorites");
      final int _cursorIndexOfChangedPubKeyHash = getColumnIndexOrThrow(_cursor, "changedPubKeyHash");
      final int _cursorIndexOfIsBioEnable = getColumnIndexOrThrow(_cursor, "is_bio_enable");
      final int _cursorIndexOfCreateTime = getColumnIndexOrThrow(_cursor, "create_time");
      final Account _result;
      // LIMIT 1 yields at most one row; moveToFirst is false on an empty result, which leads to
      // null.
      if(_cursor.moveToFirst()) {
        final String _tmpEncryptedPrivateKey;
        // Each nullable text column is checked with isNull first, so a stored NULL reaches Account
        // as null.
        if (_cursor.isNull(_cursorIndexOfEnPk)) {
          _tmpEncryptedPrivateKey = null;
        } else {
          _tmpEncryptedPrivateKey = _cursor.getString(_cursorIndexOfEnPk);
        }
        final long _tmpChainId;
        _tmpChainId = _cursor.getLong(_cursorIndexOfChainId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final String _tmpEncryptedMnemonics;
        if (_cursor.isNull(_cursorIndexOfEncryptedMnemonics)) {
          _tmpEncryptedMnemonics = null;
        } else {
          _tmpEncryptedMnemonics = _cursor.getString(_cursorIndexOfEncryptedMnemonics);
        }
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        // Any nonzero stored value reads as true, matching the 1 that bind writes.
        _tmpSelected = _tmp != 0;
        final String _tmpAddedTokens;
        if (_cursor.isNull(_cursorIndexOfAddedTokens)) {
          _tmpAddedTokens = null;
        } else {
          _tmpAddedTokens = _cursor.getString(_cursorIndexOfAddedTokens);
        }
        // The raw string, which may be null, goes straight to fromString; what a null becomes is
        // up to that converter.
        final List<Long> _tmpAddedTokens_1 = longListConverter.fromString(_tmpAddedTokens);
        final String _tmpQuotesFavorites;
        if (_cursor.isNull(_cursorIndexOfQuotesFavorites)) {
          _tmpQuotesFavorites = null;
        } else {
          _tmpQuotesFavorites = _cursor.getString(_cursorIndexOfQuotesFavorites);
        }
        final List<Long> _tmpQuotesFavorites_1 = longListConverter.fromString(_tmpQuotesFavorites);
        final String _tmpChangedPubKeyHash;
        if (_cursor.isNull(_cursorIndexOfChangedPubKeyHash)) {
          _tmpChangedPubKeyHash = null;
        } else {
          _tmpChangedPubKeyHash = _cursor.getString(_cursorIndexOfChangedPubKeyHash);
        }
        final boolean _tmpIsBioEnable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBioEnable);
        _tmpIsBioEnable = _tmp_1 != 0;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        // Constructor arguments follow the same twelve-column order the insert binds. Adding a
        // column means changing bind, each of the five row readers and this call together.
        _result = new Account(_tmpEncryptedPrivateKey,_tmpChainId,_tmpName,_tmpPassword,_tmpAddress,_tmpEncryptedMnemonics,_tmpSelected,_tmpAddedTokens_1,_tmpQuotesFavorites_1,_tmpChangedPubKeyHash,_tmpIsBioEnable,_tmpCreateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and statement are freed even when mapping throws. This query runs only once, so the
      // statement goes straight back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData that re-runs the query each time the accounts table is invalidated while it
   * is observed. It emits the first row whose selected flag matches, or null.
   */
  @Override
  public LiveData<Account> observeSelectedAccount(final boolean selected) {
    // No ORDER BY: if several rows share the flag, SQLite decides which one comes first.
    final String _sql = "SELECT * FROM accounts WHERE selected = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = selected ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // false means the query runs outside a transaction; the table list tells the invalidation
    // tracker which writes trigger a re-run.
    return __db.getInvalidationTracker().createLiveData(new String[] {"accounts"}, false, new Callable<Account>() {
      @Override
      public Account call() throws Exception {
        // The same bound statement serves every re-run, so unlike the one-shot readers it is not
        // released in this finally block.
        final Cursor _cursor = query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEnPk = getColumnIndexOrThrow(_cursor, "en_pk");
          final int _cursorIndexOfChainId = getColumnIndexOrThrow(_cursor, "chain_id");
          final int _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPassword = getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfAddress = getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfEncryptedMnemonics = getColumnIndexOrThrow(_cursor, "encryptedMnemonics");
          final int _cursorIndexOfSelected = getColumnIndexOrThrow(_cursor, "selected");
          final int _cursorIndexOfAddedTokens = getColumnIndexOrThrow(_cursor, "addedTokens");
          final int _cursorIndexOfQuotesFavorites = getColumnIndexOrThrow(_cursor, "quotesFavorites");
          final int _cursorIndexOfChangedPubKeyHash = getColumnIndexOrThrow(_cursor, "changedPubKeyHash");
          final int _cursorIndexOfIsBioEnable = getColumnIndexOrThrow(_cursor, "is_bio_enable");
          final int _cursorIndexOfCreateTime = getColumnIndexOrThrow(_cursor, "create_time");
          final Account _result;
          if(_cursor.moveToFirst()) {
            final String _tmpEncryptedPrivateKey;
            if (_cursor.isNull(_cursorIndexOfEnPk)) {
              _tmpEncryptedPrivateKey = null;
            } else {
              _tmpEncryptedPrivateKey = _cursor.getString(_cursorIndexOfEnPk);
            }
            final long _tmpChainId;
            _tmpChainId = _cursor.getLong(_cursorIndexOfChainId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpEncryptedMnemonics;
            if (_cursor.isNull(_cursorIndexOfEncryptedMnemonics)) {
              _tmpEncryptedMnemonics = null;
            } else {
              _tmpEncryptedMnemonics = _cursor.getString(_cursorIndexOfEncryptedMnemonics);
            }
            final boolean _tmpSelected;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp_1 != 0;
            final String _tmpAddedTokens;
            if (_cursor.isNull(_cursorIndexOfAddedTokens)) {
              _tmpAddedTokens = null;
            } else {
              _tmpAddedTokens = _cursor.getString(_cursorIndexOfAddedTokens);
            }
            final List<Long> _tmpAddedTokens_1 = longListConverter.fromString(_tmpAddedTokens);
            final String _tmpQuotesFavorites;
            if (_cursor.isNull(_cursorIndexOfQuotesFavorites)) {
              _tmpQuotesFavorites = null;
            } else {
              _tmpQuotesFavorites = _cursor.getString(_cursorIndexOfQuotesFavorites);
            }
            final List<Long> _tmpQuotesFavorites_1 = longListConverter.fromString(_tmpQuotesFavorites);
            final String _tmpChangedPubKeyHash;
            if (_cursor.isNull(_cursorIndexOfChangedPubKeyHash)) {
              _tmpChangedPubKeyHash = null;
            } else {
              _tmpChangedPubKeyHash = _cursor.getString(_cursorIndexOfChangedPubKeyHash);
            }
            final boolean _tmpIsBioEnable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBioEnable);
            _tmpIsBioEnable = _tmp_2 != 0;
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _result = new Account(_tmpEncryptedPrivateKey,_tmpChainId,_tmpName,_tmpPassword,_tmpAddress,_tmpEncryptedMnemonics,_tmpSelected,_tmpAddedTokens_1,_tmpQuotesFavorites_1,_tmpChangedPubKeyHash,_tmpIsBioEnable,_tmpCreateTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled statement only when the callable is finalized, because every LiveData
      // refresh needs it until then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData list of one chain's accounts, oldest create_time first, refreshed on any change to
   * accounts; no matching rows gives an empty list, not null.
   */
  @Override
  public LiveData<List<Account>> getAccountsByChain(final long chainId) {
    final String _sql = "SELECT * FROM accounts WHERE chain_id = ? ORDER BY create_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chainId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"accounts"}, false, new Callable<List<Account>>() {
      @Override
      public List<Account> call() throws Exception {
        final Cursor _cursor = query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEnPk = getColumnIndexOrThrow(_cursor, "en_pk");
          final int _cursorIndexOfChainId = getColumnIndexOrThrow(_cursor, "chain_id");
          final int _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPassword = getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfAddress = getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfEncryptedMnemonics = getColumnIndexOrThrow(_cursor, "encryptedMnemonics");
          final int _cursorIndexOfSelected = getColumnIndexOrThrow(_cursor, "selected");
          final int _cursorIndexOfAddedTokens = getColumnIndexOrThrow(_cursor, "addedTokens");
          final int _cursorIndexOfQuotesFavorites = getColumnIndexOrThrow(_cursor, "quotesFavorites");
          final int _cursorIndexOfChangedPubKeyHash = getColumnIndexOrThrow(_cursor, "changedPubKeyHash");
          final int _cursorIndexOfIsBioEnable = getColumnIndexOrThrow(_cursor, "is_bio_enable");
          final int _cursorIndexOfCreateTime = getColumnIndexOrThrow(_cursor, "create_time");
          // Capacity comes from getCount to avoid regrowth. moveToNext starts before the first
          // row, so every row, including the first, is visited.
          final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Account _item;
            final String _tmpEncryptedPrivateKey;
            if (_cursor.isNull(_cursorIndexOfEnPk)) {
              _tmpEncryptedPrivateKey = null;
            } else {
              _tmpEncryptedPrivateKey = _cursor.getString(_cursorIndexOfEnPk);
            }
            final long _tmpChainId;
            _tmpChainId = _cursor.getLong(_cursorIndexOfChainId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpEncryptedMnemonics;
            if (_cursor.isNull(_cursorIndexOfEncryptedMnemonics)) {
              _tmpEncryptedMnemonics = null;
            } else {
              _tmpEncryptedMnemonics = _cursor.getString(_cursorIndexOfEncryptedMnemonics);
            }
            final boolean _tmpSelected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp != 0;
            final String _tmpAddedTokens;
            if (_cursor.isNull(_cursorIndexOfAddedTokens)) {
              _tmpAddedTokens = null;
            } else {
              _tmpAddedTokens = _cursor.getString(_cursorIndexOfAddedTokens);
            }
            final List<Long> _tmpAddedTokens_1 = longListConverter.fromString(_tmpAddedTokens);
            final String _tmpQuotesFavorites;
            if (_cursor.isNull(_cursorIndexOfQuotesFavorites)) {
              _tmpQuotesFavorites = null;
            } else {
              _tmpQuotesFavorites = _cursor.getString(_cursorIndexOfQuotesFavorites);
            }
            final List<Long> _tmpQuotesFavorites_1 = longListConverter.fromString(_tmpQuotesFavorites);
            final String _tmpChangedPubKeyHash;
            if (_cursor.isNull(_cursorIndexOfChangedPubKeyHash)) {
              _tmpChangedPubKeyHash = null;
            } else {
              _tmpChangedPubKeyHash = _cursor.getString(_cursorIndexOfChangedPubKeyHash);
            }
            final boolean _tmpIsBioEnable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBioEnable);
            _tmpIsBioEnable = _tmp_1 != 0;
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item = new Account(_tmpEncryptedPrivateKey,_tmpChainId,_tmpName,_tmpPassword,_tmpAddress,_tmpEncryptedMnemonics,_tmpSelected,_tmpAddedTokens_1,_tmpQuotesFavorites_1,_tmpChangedPubKeyHash,_tmpIsBioEnable,_tmpCreateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same deferred release as in observeSelectedAccount, since the statement is reused on each
      // refresh.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the DELETE adapter, removing the row that matches the account's address and chain_id.
   */
  @Override
  public Object deleteAccount(final Account account, Continuation<? super Unit> continuation) {
    // Runs on the transaction executor and binds the key itself, in the adapter's order: address
    // first, then chain_id.
    return CoroutinesRoom.execute(__db, true, new Callable() {
      @Override
      public Object call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          final SupportSQLiteStatement _stmt = __deletionAdapterOfAccount.acquire();
          try {
            // A null address binds NULL, which the = comparison never matches, so nothing is
            // deleted in that case.
            if (account.getAddress() == null) {
              _stmt.bindNull(1);
            } else {
              _stmt.bindString(1, account.getAddress());
            }
            _stmt.bindLong(2, account.getChainId());
            _stmt.executeUpdateDelete();
          } finally {
            // The statement goes back to the adapter even if the delete throws, and before the
            // transaction is marked successful.
            __deletionAdapterOfAccount.release(_stmt);
          }
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * One-shot suspend version of observeSelectedAccount: same SQL, but it runs once off the main
   * thread and returns the first matching row or null.
   */
  @Override
  public Object getSelectedAccount(final boolean selected, Continuation<? super Account> continuation) {
    final String _sql = "SELECT * FROM accounts WHERE selected = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = selected ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Handed to CoroutinesRoom so that cancelling the calling coroutine can cancel the running
    // query; false means no transaction is opened.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Account>() {
      @Override
      public Account call() throws Exception {
        final Cursor _cursor = query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEnPk = getColumnIndexOrThrow(_cursor, "en_pk");
          final int _cursorIndexOfChainId = getColumnIndexOrThrow(_cursor, "chain_id");
          final int _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPassword = getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfAddress = getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfEncryptedMnemonics = getColumnIndexOrThrow(_cursor, "encryptedMnemonics");
          final int _cursorIndexOfSelected = getColumnIndexOrThrow(_cursor, "selected");
          final int _cursorIndexOfAddedTokens = getColumnIndexOrThrow(_cursor, "addedTokens");
          final int _cursorIndexOfQuotesFavorites = getColumnIndexOrThrow(_cursor, "quotesFavorites");
          final int _cursorIndexOfChangedPubKeyHash = getColumnIndexOrThrow(_cursor, "changedPubKeyHash");
          final int _cursorIndexOfIsBioEnable = getColumnIndexOrThrow(_cursor, "is_bio_enable");
          final int _cursorIndexOfCreateTime = getColumnIndexOrThrow(_cursor, "create_time");
          final Account _result;
          if(_cursor.moveToFirst()) {
            final String _tmpEncryptedPrivateKey;
            if (_cursor.isNull(_cursorIndexOfEnPk)) {
              _tmpEncryptedPrivateKey = null;
            } else {
              _tmpEncryptedPrivateKey = _cursor.getString(_cursorIndexOfEnPk);
            }
            final long _tmpChainId;
            _tmpChainId = _cursor.getLong(_cursorIndexOfChainId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpEncryptedMnemonics;
            if (_cursor.isNull(_cursorIndexOfEncryptedMnemonics)) {
              _tmpEncryptedMnemonics = null;
            } else {
              _tmpEncryptedMnemonics = _cursor.getString(_cursorIndexOfEncryptedMnemonics);
            }
            final boolean _tmpSelected;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp_1 != 0;
            final String _tmpAddedTokens;
            if (_cursor.isNull(_cursorIndexOfAddedTokens)) {
              _tmpAddedTokens = null;
            } else {
              _tmpAddedTokens = _cursor.getString(_cursorIndexOfAddedTokens);
            }
            final List<Long> _tmpAddedTokens_1 = longListConverter.fromString(_tmpAddedTokens);
            final String _tmpQuotesFavorites;
            if (_cursor.isNull(_cursorIndexOfQuotesFavorites)) {
              _tmpQuotesFavorites = null;
            } else {
              _tmpQuotesFavorites = _cursor.getString(_cursorIndexOfQuotesFavorites);
            }
            final List<Long> _tmpQuotesFavorites_1 = longListConverter.fromString(_tmpQuotesFavorites);
            final String _tmpChangedPubKeyHash;
            if (_cursor.isNull(_cursorIndexOfChangedPubKeyHash)) {
              _tmpChangedPubKeyHash = null;
            } else {
              _tmpChangedPubKeyHash = _cursor.getString(_cursorIndexOfChangedPubKeyHash);
            }
            final boolean _tmpIsBioEnable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBioEnable);
            _tmpIsBioEnable = _tmp_2 != 0;
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _result = new Account(_tmpEncryptedPrivateKey,_tmpChainId,_tmpName,_tmpPassword,_tmpAddress,_tmpEncryptedMnemonics,_tmpSelected,_tmpAddedTokens_1,_tmpQuotesFavorites_1,_tmpChangedPubKeyHash,_tmpIsBioEnable,_tmpCreateTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the LiveData readers, this callable runs once, so the statement is released
          // right after the read.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Suspend lookup of one account by en_pk and chain_id; it returns null when no row matches.
   */
  @Override
  public Object findAccountByKeyAndChain(final String privateKey, final long chainId,
      Continuation<? super Account> continuation) {
    final String _sql = "SELECT * FROM accounts WHERE en_pk = ? AND chain_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // With a null privateKey the WHERE clause compares against NULL and never matches, so the
    // result is null.
    if (privateKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, privateKey);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, chainId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Account>() {
      @Override
      public Account call() throws Exception {
        final Cursor _cursor = query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEnPk = getColumnIndexOrThrow(_cursor, "en_pk");
          final int _cursorIndexOfChainId = getColumnIndexOrThrow(_cursor, "chain_id");
          final int _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPassword = getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfAddress = getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfEncryptedMnemonics = getColumnIndexOrThrow(_cursor, "encryptedMnemonics");
          final int _cursorIndexOfSelected = getColumnIndexOrThrow(_cursor, "selected");
          final int _cursorIndexOfAddedTokens = getColumnIndexOrThrow(_cursor, "addedTokens");
          final int _cursorIndexOfQuotesFavorites = getColumnIndexOrThrow(_cursor, "quotesFavorites");
          final int _cursorIndexOfChangedPubKeyHash = getColumnIndexOrThrow(_cursor, "changedPubKeyHash");
          final int _cursorIndexOfIsBioEnable = getColumnIndexOrThrow(_cursor, "is_bio_enable");
          final int _cursorIndexOfCreateTime = getColumnIndexOrThrow(_cursor, "create_time");
          final Account _result;
          // If several rows match, only the first is mapped and the rest are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpEncryptedPrivateKey;
            if (_cursor.isNull(_cursorIndexOfEnPk)) {
              _tmpEncryptedPrivateKey = null;
            } else {
              _tmpEncryptedPrivateKey = _cursor.getString(_cursorIndexOfEnPk);
            }
            final long _tmpChainId;
            _tmpChainId = _cursor.getLong(_cursorIndexOfChainId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpEncryptedMnemonics;
            if (_cursor.isNull(_cursorIndexOfEncryptedMnemonics)) {
              _tmpEncryptedMnemonics = null;
            } else {
              _tmpEncryptedMnemonics = _cursor.getString(_cursorIndexOfEncryptedMnemonics);
            }
            final boolean _tmpSelected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp != 0;
            final String _tmpAddedTokens;
            if (_cursor.isNull(_cursorIndexOfAddedTokens)) {
              _tmpAddedTokens = null;
            } else {
              _tmpAddedTokens = _cursor.getString(_cursorIndexOfAddedTokens);
            }
            final List<Long> _tmpAddedTokens_1 = longListConverter.fromString(_tmpAddedTokens);
            final String _tmpQuotesFavorites;
            if (_cursor.isNull(_cursorIndexOfQuotesFavorites)) {
              _tmpQuotesFavorites = null;
            } else {
              _tmpQuotesFavorites = _cursor.getString(_cursorIndexOfQuotesFavorites);
            }
            final List<Long> _tmpQuotesFavorites_1 = longListConverter.fromString(_tmpQuotesFavorites);
            final String _tmpChangedPubKeyHash;
            if (_cursor.isNull(_cursorIndexOfChangedPubKeyHash)) {
              _tmpChangedPubKeyHash = null;
            } else {
              _tmpChangedPubKeyHash = _cursor.getString(_cursorIndexOfChangedPubKeyHash);
            }
            final boolean _tmpIsBioEnable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBioEnable);
            _tmpIsBioEnable = _tmp_1 != 0;
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _result = new Account(_tmpEncryptedPrivateKey,_tmpChainId,_tmpName,_tmpPassword,_tmpAddress,_tmpEncryptedMnemonics,_tmpSelected,_tmpAddedTokens_1,_tmpQuotesFavorites_1,_tmpChangedPubKeyHash,_tmpIsBioEnable,_tmpCreateTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here, after the single run, even when the read throws.
          _statement.release();
        }
      }
    }, continuation);
  }
}
