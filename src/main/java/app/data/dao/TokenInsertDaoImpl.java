/*
 * Writes Token rows into the tokens table and LPToken rows into the pairs table through two Room
 * insertion adapters built once in the constructor. Each adapter pairs a fixed INSERT OR IGNORE
 * statement with a bind method that copies entity fields into the statement's placeholders. Each
 * public method hands a Callable to CoroutinesRoom.execute, which runs it as a suspending call.
 * That Callable opens a transaction, inserts through the matching adapter, marks success and
 * always ends the transaction. Both adapters and every method share the one RoomDatabase passed
 * in.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.meltanor.common.app.data.LPToken;
import org.meltanor.common.app.data.Token;

public final class TokenInsertDaoImpl implements TokenInsertDao {
   public final RoomDatabase database;
   /**
    * Shared by insertToken and insertTokens, so single and batched writes use exactly the same
    * column mapping.
    */
   public final EntityInsertionAdapter<Token> tokenInsertionAdapter;
   /**
    * Shared by insertLpToken and insertLpTokens; it writes only to pairs, never to tokens.
    */
   public final EntityInsertionAdapter<LPToken> lpTokenInsertionAdapter;

   public TokenInsertDaoImpl(final RoomDatabase database) {
      this.database = database;
      this.tokenInsertionAdapter = new EntityInsertionAdapter<Token>(database) {
         @Override
         public String createQuery() {
            // OR IGNORE makes SQLite skip, without error, any row that would break a uniqueness or
            // primary-key constraint, so inserting a conflicting row leaves the stored row
            // unchanged instead of updating it.
            return "INSERT OR IGNORE INTO `tokens` (`id`,`address`,`decimals`,`symbol`,`icon`,`approved`) VALUES (?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, Token entity) {
            // Placeholder indexes are 1-based and follow the column list in createQuery, so
            // reordering one side without the other puts values into the wrong columns.
            statement.bindLong(1, entity.getId());
            if (entity.getAddress() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getAddress());
            }

            // decimals is widened to long because the statement binds integers only as 64-bit
            // values.
            statement.bindLong(3, (long)entity.getDecimals());
            if (entity.getSymbol() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getSymbol());
            }

            if (entity.getIcon() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getIcon());
            }

            // SQLite has no boolean type, so approved is stored as 1 for true and 0 for false; the
            // readers in TokenQueryDaoImpl treat any nonzero value as true.
            long approvedValue;
            if (entity.getApproved()) {
               approvedValue = 1L;
            } else {
               approvedValue = 0L;
            }

            statement.bindLong(6, approvedValue);
         }
      };
      this.lpTokenInsertionAdapter = new EntityInsertionAdapter<LPToken>(database) {
         @Override
         public String createQuery() {
            // Same ignore-on-conflict rule as the tokens statement, applied to the pairs table.
            return "INSERT OR IGNORE INTO `pairs` (`id`,`address`,`decimals`,`symbol`,`id_a`,`id_b`,`anchored`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, LPToken entity) {
            statement.bindLong(1, entity.getId());
            if (entity.getAddress() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getAddress());
            }

            statement.bindLong(3, (long)entity.getDecimals());
            if (entity.getSymbol() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getSymbol());
            }

            // id_a and id_b are the two values getLpTokenByPair matches on; they are bound as
            // given, with no check here that matching tokens rows exist.
            statement.bindLong(5, entity.getId_a());
            statement.bindLong(6, entity.getId_b());
            statement.bindLong(7, entity.getAnchored());
         }
      };
   }

   @Override
   public Object insertLpToken(final LPToken lpToken, final Continuation<? super Unit> continuation) {
      // Passing true makes Room run the Callable inside its transaction handling, away from the
      // calling thread. The suspending call completes with Unit once the insert commits, or
      // resumes with the exception if the insert throws.
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            // Refuses to run on the main thread; the transaction must begin before the insert so
            // that the insert and its commit form one unit.
            database.assertNotMainThread();
            database.beginTransaction();

            Unit result;
            try {
               TokenInsertDaoImpl.this.lpTokenInsertionAdapter.insert(lpToken);
               // Reached only if insert did not throw; without this mark, endTransaction rolls
               // back, so an exception leaves no partial write.
               TokenInsertDaoImpl.this.database.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               // In finally so the transaction is always ended, committed or rolled back, even
               // when the insert throws.
               TokenInsertDaoImpl.this.database.endTransaction();
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public Object insertLpTokens(final List<LPToken> lpTokens, final Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            database.assertNotMainThread();
            database.beginTransaction();

            Unit result;
            try {
               // The whole list goes through one transaction. Conflicting rows are skipped by OR
               // IGNORE and the rest commit together, while an exception on any row rolls back
               // every row of the batch.
               TokenInsertDaoImpl.this.lpTokenInsertionAdapter.insert(lpTokens);
               TokenInsertDaoImpl.this.database.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               TokenInsertDaoImpl.this.database.endTransaction();
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public Object insertToken(final Token token, final Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            database.assertNotMainThread();
            database.beginTransaction();

            Unit result;
            try {
               // Same commit-or-roll-back pattern as insertLpToken, writing one tokens row.
               TokenInsertDaoImpl.this.tokenInsertionAdapter.insert(token);
               TokenInsertDaoImpl.this.database.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               TokenInsertDaoImpl.this.database.endTransaction();
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public Object insertTokens(final List<Token> tokens, final Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            database.assertNotMainThread();
            database.beginTransaction();

            Unit result;
            try {
               // Same batching rule as insertLpTokens: one transaction for the whole list, with
               // all rows kept or all rolled back on an exception.
               TokenInsertDaoImpl.this.tokenInsertionAdapter.insert(tokens);
               TokenInsertDaoImpl.this.database.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               TokenInsertDaoImpl.this.database.endTransaction();
            }

            return result;
         }
      }, continuation);
   }
}
