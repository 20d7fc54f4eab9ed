/*
 * Declares suspend-style insert and query operations for L1TransRecord rows, each taking a Kotlin
 * continuation.
 */
package app.data.dao;

import java.util.List;

import org.meltanor.common.database.L1TransRecord;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TransRecordDao {

   Object insertRecord(L1TransRecord record, Continuation<? super Unit> continuation);

   Object queryRecords(long chainName, String account, long start, Continuation<? super List<L1TransRecord>> continuation);
}
