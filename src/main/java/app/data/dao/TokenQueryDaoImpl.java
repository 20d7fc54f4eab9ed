/*
 * Reads Token and LPToken entities from the tokens and pairs tables through Room. Each method
 * builds a RoomSQLiteQuery on the calling thread, binds its arguments, then hands a Callable to
 * CoroutinesRoom.execute, which runs it as a suspending read outside a transaction. The Callable
 * opens a cursor, finds each column by name and turns rows into entities. In finally it closes the
 * cursor and releases the query back to Room's pool, so neither may be touched after the Callable
 * returns. Single-row methods resolve to null when nothing matches; list methods resolve to a list
 * that may be empty.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import org.meltanor.common.app.data.LPToken;
import org.meltanor.common.app.data.Token;

public final class TokenQueryDaoImpl implements TokenQueryDao {
   /**
    * The only state; every query method reads through this database and keeps nothing between
    * calls.
    */
   public final RoomDatabase database;

   public TokenQueryDaoImpl(final RoomDatabase database) {
      this.database = database;
   }

   @Override
   public Object getLpToken(final long id, final Continuation<? super LPToken> continuation) {
      // Acquired from Room's shared query pool with room for one argument; it must be released
      // exactly once, which the finally below does after the read.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pairs WHERE id = ?", 1);
      query.bindLong(1, id);
      final CancellationSignal cancellationSignal = new CancellationSignal();
      // false means no surrounding transaction: Room runs the Callable off the calling thread and
      // resumes the caller with what it returns.
      return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<LPToken>(){
         @Override
         public LPToken call() {
            RoomDatabase database = TokenQueryDaoImpl.this.database;
            // Starts as null so that a NULL symbol column leaves it null without an else branch;
            // result likewise stays null if the cursor has no rows.
            String symbol = null;
            LPToken result = null;
            // The cursor is read and closed within this same Callable, so it never outlives the
            // call.
            Cursor cursor = DBUtil.query(database, query, false, (CancellationSignal)null);

            try {
               // Columns are located by name rather than by position because SELECT * returns them
               // in table order; a missing column throws before any row is read.
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
               int decimalsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "decimals");
               int symbolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
               int idAIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_a");
               int idBIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_b");
               int anchoredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "anchored");
               // moveToFirst returns false on an empty result, leaving result null; only the first
               // row is ever turned into an entity.
               if (cursor.moveToFirst()) {
                  long tokenId = cursor.getLong(idIndex);
                  String address;
                  if (cursor.isNull(addressIndex)) {
                     address = null;
                  } else {
                     address = cursor.getString(addressIndex);
                  }

                  // Read as int, mirroring the widening to long done when decimals is bound on
                  // insert.
                  int decimals = cursor.getInt(decimalsIndex);
                  if (!cursor.isNull(symbolIndex)) {
                     symbol = cursor.getString(symbolIndex);
                  }

                  // Argument order must match the LPToken constructor: id, address, decimals,
                  // symbol, id_a, id_b, anchored.
                  result = new LPToken(tokenId, address, decimals, symbol, cursor.getLong(idAIndex), cursor.getLong(idBIndex), cursor.getLong(anchoredIndex));
               }
            } finally {
               // Both steps run even when a column lookup or read throws, so a failed read still
               // frees the cursor and returns the query to the pool.
               cursor.close();
               query.release();
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public Object getLpTokenByPair(final long idA, final long idB, final Continuation<? super LPToken> continuation) {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pairs WHERE ((id_a == ? AND id_b == ?) OR (id_a == ? AND id_b == ?))", 4);
      // the pair matches in either order
      query.bindLong(1, idA);
      // Arguments 3 and 4 are the swapped pair: for idA 3 and idB 7 the query finds a row stored
      // as id_a 7, id_b 3 as well as one stored as id_a 3, id_b 7.
      query.bindLong(2, idB);
      query.bindLong(3, idB);
      query.bindLong(4, idA);
      final CancellationSignal cancellationSignal = new CancellationSignal();
      return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<LPToken>(){
         @Override
         public LPToken call() {
            RoomDatabase database = TokenQueryDaoImpl.this.database;
            String symbol = null;
            LPToken result = null;
            Cursor cursor = DBUtil.query(database, query, false, (CancellationSignal)null);

            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
               int decimalsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "decimals");
               int symbolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
               int idAIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_a");
               int idBIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_b");
               int anchoredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "anchored");
               // If rows exist in both orders, only whichever row the cursor yields first is used,
               // since the query has no ORDER BY.
               if (cursor.moveToFirst()) {
                  long tokenId = cursor.getLong(idIndex);
                  String address;
                  if (cursor.isNull(addressIndex)) {
                     address = null;
                  } else {
                     address = cursor.getString(addressIndex);
                  }

                  int decimals = cursor.getInt(decimalsIndex);
                  if (!cursor.isNull(symbolIndex)) {
                     symbol = cursor.getString(symbolIndex);
                  }

                  result = new LPToken(tokenId, address, decimals, symbol, cursor.getLong(idAIndex), cursor.getLong(idBIndex), cursor.getLong(anchoredIndex));
               }
            } finally {
               cursor.close();
               query.release();
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public Object getLpTokens(final List<Long> ids, final Continuation<? super List<LPToken>> continuation) {
      // The IN list is built per call because its length depends on ids. For ids [5, 9] the SQL
      // becomes SELECT * FROM pairs WHERE id IN (?,?) with two arguments, and an empty list yields
      // IN () with no arguments.
      StringBuilder builder = new StringBuilder();
      builder.append("SELECT * FROM pairs WHERE id IN (");
      int size = ids.size();
      StringUtil.appendPlaceholders(builder, size);
      builder.append(")");
      // The argument count equals the placeholder count, so every placeholder gets exactly one
      // binding below.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), 0 + size);
      Iterator<Long> iterator = ids.iterator();

      // Bind indexes start at 1 and follow list order. A null id is bound as SQL NULL, which never
      // equals an id under IN, so it adds no row.
      for(int index = 1; iterator.hasNext(); ++index) {
         Long tokenId = iterator.next();
         if (tokenId == null) {
            query.bindNull(index);
         } else {
            query.bindLong(index, tokenId);
         }
      }

      CancellationSignal cancellationSignal = new CancellationSignal();
      return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<LPToken>>(){
         @Override
         public List<LPToken> call() {
            Cursor cursor = DBUtil.query(database, query, false, (CancellationSignal)null);

            List<LPToken> tokens;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
               int decimalsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "decimals");
               int symbolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
               int idAIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_a");
               int idBIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_b");
               int anchoredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "anchored");
               // Presized to the row count. Duplicate ids in the argument list still yield each
               // matching row once, because IN only tests membership.
               tokens = new ArrayList<>(cursor.getCount());

               // The cursor starts before the first row, so moveToNext visits every row; without
               // ORDER BY, the list order need not follow the order of ids.
               while (cursor.moveToNext()) {
                  long tokenId = cursor.getLong(idIndex);
                  String address;
                  if (cursor.isNull(addressIndex)) {
                     address = null;
                  } else {
                     address = cursor.getString(addressIndex);
                  }

                  int decimals = cursor.getInt(decimalsIndex);
                  String symbol;
                  if (cursor.isNull(symbolIndex)) {
                     symbol = null;
                  } else {
                     symbol = cursor.getString(symbolIndex);
                  }

                  tokens.add(new LPToken(tokenId, address, decimals, symbol, cursor.getLong(idAIndex), cursor.getLong(idBIndex), cursor.getLong(anchoredIndex)));
               }
            } finally {
               cursor.close();
               query.release();
            }

            // Resolves to an empty list, not null, when no id matches.
            return tokens;
         }
      }, continuation);
   }

   @Override
   public Object getToken(final long id, final Continuation<? super Token> continuation) {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tokens WHERE id = ?", 1);
      query.bindLong(1, id);
      final CancellationSignal cancellationSignal = new CancellationSignal();
      return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<Token>(){
         @Override
         public Token call() {
            RoomDatabase database = TokenQueryDaoImpl.this.database;
            // Stays null when the icon column is NULL or when no row exists.
            String icon = null;
            Token result = null;
            Cursor cursor = DBUtil.query(database, query, false, (CancellationSignal)null);

            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
               int decimalsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "decimals");
               int symbolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
               int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
               int approvedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "approved");
               // An unknown id gives no row, and the method then resolves to null.
               if (cursor.moveToFirst()) {
                  long tokenId = cursor.getLong(idIndex);
                  String address;
                  if (cursor.isNull(addressIndex)) {
                     address = null;
                  } else {
                     address = cursor.getString(addressIndex);
                  }

                  int decimals = cursor.getInt(decimalsIndex);
                  String symbol;
                  if (cursor.isNull(symbolIndex)) {
                     symbol = null;
                  } else {
                     symbol = cursor.getString(symbolIndex);
                  }

                  if (!cursor.isNull(iconIndex)) {
                     icon = cursor.getString(iconIndex);
                  }

                  // Any nonzero integer reads as true, so a stored 2 gives approved true; only 0
                  // gives false, matching the 1 or 0 the insert adapter writes.
                  boolean approved = true;
                  if (cursor.getInt(approvedIndex) == 0) {
                     approved = false;
                  }

                  // Argument order must match the Token constructor: id, address, decimals,
                  // symbol, icon, approved.
                  result = new Token(tokenId, address, decimals, symbol, icon, approved);
               }
            } finally {
               cursor.close();
               query.release();
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public Object getTokens(final List<Long> ids, final Continuation<? super List<Token>> continuation) {
      // Same placeholder building as getLpTokens, against tokens: three ids give IN (?,?,?) and
      // three bindings.
      StringBuilder builder = new StringBuilder();
      builder.append("SELECT * FROM tokens WHERE id IN (");
      int size = ids.size();
      StringUtil.appendPlaceholders(builder, size);
      builder.append(")");
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), 0 + size);
      Iterator<Long> iterator = ids.iterator();

      for(int index = 1; iterator.hasNext(); ++index) {
         Long tokenId = iterator.next();
         if (tokenId == null) {
            query.bindNull(index);
         } else {
            query.bindLong(index, tokenId);
         }
      }

      CancellationSignal cancellationSignal = new CancellationSignal();
      return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<Token>>(){
         @Override
         public List<Token> call() {
            Cursor cursor = DBUtil.query(database, query, false, (CancellationSignal)null);

            List<Token> tokens;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
               int decimalsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "decimals");
               int symbolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
               int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
               int approvedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "approved");
               // Presized to the row count; one Token is added per row, in whatever order SQLite
               // returns them.
               tokens = new ArrayList<>(cursor.getCount());

               while (cursor.moveToNext()) {
                  long tokenId = cursor.getLong(idIndex);
                  String address;
                  if (cursor.isNull(addressIndex)) {
                     address = null;
                  } else {
                     address = cursor.getString(addressIndex);
                  }

                  int decimals = cursor.getInt(decimalsIndex);
                  String symbol;
                  if (cursor.isNull(symbolIndex)) {
                     symbol = null;
                  } else {
                     symbol = cursor.getString(symbolIndex);
                  }

                  String icon;
                  boolean approved;
                  if (cursor.isNull(iconIndex)) {
                     icon = null;
                  } else {
                     icon = cursor.getString(iconIndex);
                  }

                  // Same rule as getToken: nonzero is true and only 0 is false.
                  if (cursor.getInt(approvedIndex) != 0) {
                     approved = true;
                  } else {
                     approved = false;
                  }

                  tokens.add(new Token(tokenId, address, decimals, symbol, icon, approved));
               }
            } finally {
               cursor.close();
               query.release();
            }

            // An empty list, never null, when nothing matches.
            return tokens;
         }
      }, continuation);
   }
}
