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

import app.token.TokenItem;
import app.transfer.view.AddRemoveLiquidityViewItemWithToken;
import app.transfer.view.RecordViewItem;
import app.transfer.view.SwapRecordViewItem;
import app.upgrade.state.Result;

/**
 * Transaction history and record lookups for an account.
 */
public interface TransRecordRepository {
    Object fetchHistory(Account account, int page, int size, Continuation<? super Result<? extends List<SwapRecordViewItem>>> continuation);

    /**
     * Returns a plain list rather than a Result, so failures are not wrapped here.
     */
    Object fetchL1Records(Account account, TokenItem token, Continuation<? super List<L1TransRecord>> continuation);

    Object fetchRecords(Account account, int page, Continuation<? super Result<? extends List<AddRemoveLiquidityViewItemWithToken>>> continuation);

    /**
     * The Result pairs one page of items with the Pagination that describes that page.
     */
    Object fetchTransferPage(boolean flag, long id, String key, int page, int size, Continuation<? super Result<? extends Pair<? extends List<? extends RecordViewItem>, Pagination>>> continuation);

    /**
     * Observed within the scope, with page and size choosing the slice that is loaded.
     */
    LiveData<Result<List<SwapRecordViewItem>>> observeHistory(CoroutineScope scope, int page, int size);

    LiveData<Result<List<AddRemoveLiquidityViewItemWithToken>>> observeRecords(CoroutineScope scope, int page, int size);

    Object saveRecord(L1TransRecord record, Continuation<? super Unit> continuation);
}
