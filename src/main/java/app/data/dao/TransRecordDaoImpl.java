/*
 * Stores and reads L1TransRecord rows in the l1_trans_record table through Room. Inserts go
 * through one insertion adapter inside a transaction run by CoroutinesRoom.execute. Queries run as
 * a suspending read that returns matching records ordered by create_time, largest first. The
 * BigInteger amount crosses the database as its base-10 string: bind converts it with toString and
 * the reader parses it back with the BigInteger constructor, so values beyond the 64-bit range
 * keep every digit.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import org.meltanor.common.database.L1TransRecord;

public final class TransRecordDaoImpl implements TransRecordDao {
   public final RoomDatabase database;
   public final EntityInsertionAdapter<L1TransRecord> insertionAdapter;
   public final DaoConstants converter = new DaoConstants();

   public TransRecordDaoImpl(final RoomDatabase database) {
      this.database = database;
      this.insertionAdapter = new EntityInsertionAdapter<L1TransRecord>(database) {
         @Override
         public String createQuery() {
            // OR REPLACE means a new record that conflicts with a stored row on a unique or
            // primary key deletes that row and takes its place, so writing the same key again
            // overwrites instead of failing.
            return "INSERT OR REPLACE INTO `l1_trans_record` (`address`,`chain_id`,`token_id`,`type`,`amount`,`txHash`,`create_time`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, L1TransRecord entity) {
            if (entity.getAddress() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getAddress());
            }

            // chain_id, token_id and type are bound as integers; type is widened from int to long.
            statement.bindLong(2,  entity.getChainId());
            statement.bindLong(3, entity.getTokenId());
            statement.bindLong(4, (long)entity.getType());
            // the amount is stored as its decimal string
            DaoConstants amountConverter = TransRecordDaoImpl.this.converter;
            BigInteger amount = entity.getAmount();
            Objects.requireNonNull(amountConverter);
            // A null amount throws here, before column 5 is bound; insertRecord then never marks
            // its transaction successful, so nothing is written.
            Intrinsics.checkNotNullParameter(amount, "amount");
            // Stored as text so that large amounts survive exactly: 100000000000000000000, which
            // is above Long.MAX_VALUE, is written digit for digit.
            final String amountString = amount.toString();
            Intrinsics.checkNotNullExpressionValue(amountString, "amount.toString()");
            statement.bindString(5, amountString);
            if (entity.getTxHash() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getTxHash());
            }

            statement.bindLong(7, entity.getCreateTime());
         }
      };
   }

   @Override
   public Object insertRecord(final L1TransRecord record, final Continuation<? super Unit> continuation) {
      // Committed only if insert returns normally; endTransaction in finally always closes the
      // transaction, rolling back on an exception.
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            database.assertNotMainThread();
            database.beginTransaction();

            Unit result;
            try {
               TransRecordDaoImpl.this.insertionAdapter.insert(record);
               TransRecordDaoImpl.this.database.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               TransRecordDaoImpl.this.database.endTransaction();
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public Object queryRecords(
      final long chainId, final String address, final long tokenId, final Continuation<? super List<L1TransRecord>> continuation
   ) {
      // Filters on all three keys and sorts by create_time descending, so the record with the
      // largest create_time comes first.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM l1_trans_record WHERE chain_id = ? AND address = ? AND token_id = ? ORDER BY create_time DESC", 3);
      query.bindLong(1, chainId);
      // A null address is bound as NULL, and address = NULL is never true in SQL, so the result is
      // then an empty list.
      if (address == null) {
         query.bindNull(2);
      } else {
         query.bindString(2, address);
      }

      query.bindLong(3, tokenId);
      final CancellationSignal cancellationSignal = new CancellationSignal();
      return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<L1TransRecord>>(){
         @Override
         public List<L1TransRecord> call() {
            Cursor cursor = DBUtil.query(database, query, false, null);

            List<L1TransRecord> records;
            try {
               int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
               int chainIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chain_id");
               int tokenIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token_id");
               int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
               int amountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
               int txHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "txHash");
               int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
               // Presized to the row count; rows are appended in the order the ORDER BY produced.
               records = new ArrayList<>(cursor.getCount());

               while (cursor.moveToNext()) {
                  String recordAddress;
                  if (cursor.isNull(addressIndex)) {
                     recordAddress = null;
                  } else {
                     recordAddress = cursor.getString(addressIndex);
                  }

                  long recordChainId = cursor.getLong(chainIdIndex);
                  long recordTokenId = cursor.getLong(tokenIdIndex);
                  int type = cursor.getInt(typeIndex);
                  String amountValue;
                  if (cursor.isNull(amountIndex)) {
                     amountValue = null;
                  } else {
                     amountValue = cursor.getString(amountIndex);
                  }

                  DaoConstants amountConverter = TransRecordDaoImpl.this.converter;
                  Objects.requireNonNull(amountConverter);
                  // Throws for a NULL amount column, which fails the whole query instead of
                  // skipping that row.
                  Intrinsics.checkNotNullParameter(amountValue, "value");
                  // Parses the base-10 text written by bind, so the string 1500 reads back as
                  // 1500; text that is not a decimal integer throws NumberFormatException.
                  BigInteger amount = new BigInteger(amountValue);
                  String txHash;
                  if (cursor.isNull(txHashIndex)) {
                     txHash = null;
                  } else {
                     txHash = cursor.getString(txHashIndex);
                  }

                  // Constructor order is address, chain id, token id, type, amount, tx hash,
                  // create time, matching the column order of the insert statement.
                  records.add(new L1TransRecord(recordAddress, recordChainId, recordTokenId, type, amount, txHash, cursor.getLong(createTimeIndex)));
               }
            } finally {
               cursor.close();
               query.release();
            }

            // An empty list, never null, when no row matches.
            return records;
         }
      }, continuation);
   }
}
