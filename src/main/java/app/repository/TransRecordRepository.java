/*
 * Declares access to transaction history: swap and liquidity records per account, L1 records for a
 * token, token records with pagination, and an insert for L1 records. Swap and liquidity records
 * also come as LiveData that runs in a caller's scope. The default methods forward to these
 * members, some under overloaded names that the parameter list tells apart.
 */
package app.repository;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import org.meltanor.common.database.Account;
import org.meltanor.common.database.L1TransRecord;
import org.meltanor.common.network.data.Pagination;

import app.token.Token2;
import app.transfer.view.AddRemoveLiquidityViewItemWithToken;
import app.transfer.view.RecordViewItem;
import app.transfer.view.SwapRecordViewItem;
import app.upgrade.state.Result;

public interface TransRecordRepository {
    Object swapRecords(Account account, int page, int size, Continuation<? super Result<? extends List<SwapRecordViewItem>>> continuation);

    /**
     * Unlike the other lookups, the L1 records come back as a plain List, not wrapped in Result.
     */
    Object getL1TransRecords(Account account, Token2 token, Continuation<? super List<L1TransRecord>> continuation);

    Object liquidityRecordsWithTokens(Account account, int size, Continuation<? super Result<? extends List<AddRemoveLiquidityViewItemWithToken>>> continuation);

    /**
     * The result pairs the page of view items with the Pagination that describes it.
     */
    Object getTokenTransRecordViewItems(boolean filterByType, long tokenId, String address, int page, int size, Continuation<? super Result<? extends Pair<? extends List<? extends RecordViewItem>, Pagination>>> continuation);

    /**
     * Observed within the scope: the first page of size records, reloaded every interval seconds.
     */
    LiveData<Result<List<SwapRecordViewItem>>> swapRecordsLiveData(CoroutineScope scope, int size, int interval);

    LiveData<Result<List<AddRemoveLiquidityViewItemWithToken>>> liquidityRecordsWithTokensLiveData(CoroutineScope scope, int size, int interval);

    /**
     * Stores one L1 record; insert and insertL1Record are other names for this method.
     */
    Object insertL1TransRecord(L1TransRecord record, Continuation<? super Unit> continuation);

    // The names callers use for the members above.

    default Object getL1Records(Account account, Token2 token, Continuation<? super List<L1TransRecord>> continuation) {
        return getL1TransRecords(account, token, continuation);
    }

    default Object getTransRecords(Account account, Token2 token, Continuation<? super List<L1TransRecord>> continuation) {
        return getL1TransRecords(account, token, continuation);
    }

    default Object insert(L1TransRecord record, Continuation<? super Unit> continuation) {
        return insertL1TransRecord(record, continuation);
    }

    default Object insertL1Record(L1TransRecord record, Continuation<? super Unit> continuation) {
        return insertL1TransRecord(record, continuation);
    }

    /** The first page of liquidity records. */
    default Object getRecords(Account account, int size, Continuation<? super Result<? extends List<AddRemoveLiquidityViewItemWithToken>>> continuation) {
        // There are two getRecords overloads: with account and size it returns liquidity records,
        // and with account, page and size it returns swap records, so adding an int argument
        // changes the kind of record returned.
        return liquidityRecordsWithTokens(account, size, continuation);
    }

    /** A page of swap records. */
    default Object getRecords(Account account, int page, int size, Continuation<? super Result<? extends List<SwapRecordViewItem>>> continuation) {
        return swapRecords(account, page, size, continuation);
    }

    /** The page of 20 records from start. */
    default Object listRecords(boolean filterByType, long tokenId, String address, int start, Continuation<? super Result<? extends Pair<? extends List<? extends RecordViewItem>, Pagination>>> continuation) {
        // start is passed as the page argument, with size fixed at 20; for start 2 the call
        // becomes getTokenTransRecordViewItems(filterByType, tokenId, address, 2, 20,
        // continuation).
        return getTokenTransRecordViewItems(filterByType, tokenId, address, start, 20, continuation);
    }

    /**
     * Shares its name with the suspend swapRecords but takes a scope and returns LiveData, so the
     * parameter list decides which one is called.
     */
    default LiveData<Result<List<SwapRecordViewItem>>> swapRecords(CoroutineScope scope, int size, int interval) {
        return swapRecordsLiveData(scope, size, interval);
    }

    default LiveData<Result<List<AddRemoveLiquidityViewItemWithToken>>> observePagedRecords(CoroutineScope scope, int size, int interval) {
        return liquidityRecordsWithTokensLiveData(scope, size, interval);
    }
}
