/*
 * Scroll listener that pages in more L2 records. On each scroll-state change it measures how close
 * the last visible row is to the end. It then uses the view model's pagination to choose between
 * reloading from scratch, marking the end of data, or launching a background load of the next
 * page. The current records are copied into a mutable list that the loading coroutine receives.
 */
package app.asset.records;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.meltanor.common.network.data.Pagination;
import org.meltanor.common.pages.records.TokenL2AssetViewModel;

import app.transfer.view.RecordViewItem;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.ViewModelKt;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TokenL2LoadMoreListener extends RecyclerView.OnScrollListener {

    public final TokenL2RecordsFragment fragment;

    public TokenL2LoadMoreListener(TokenL2RecordsFragment tokenL2RecordsFragment) {
        this.fragment = tokenL2RecordsFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // With 30 items, a last visible position of 22 gives 30 - 22 = 8 and passes the threshold;
        // 21 gives 9 and does nothing.
        int lastVisible = this.fragment.getLayoutManager().findLastVisibleItemPosition();
        // Load the next page once the list is scrolled to within 8 items of its end
        if (TokenL2RecordsFragment.getAdapter(this.fragment).getItemCount() - lastVisible <= 8 && this.fragment.getViewModel().canLoadMore()) {
            TokenL2AssetViewModel model = this.fragment.getViewModel();
            Bundle arguments = this.fragment.getArguments();
            // is_lp is false when there are no arguments or the key is missing; it goes to both
            // reload and the page coroutine.
            boolean isLp = arguments != null ? arguments.getBoolean("is_lp", false) : false;
            if (model.canLoadMore()) {
                List<RecordViewItem> records = model.records.getValue();
                List loaded = records != null ? CollectionsKt.toMutableList(records) : new ArrayList<>();
                Pagination pagination = model.pagination;
                // Without pagination it clears noMoreData and starts over via reload with
                // getRequestedAt().
                if (pagination == null) {
                    model.noMoreData.setValue(Boolean.FALSE);
                    model.reload(model.getRequestedAt(), isLp);
                } else {
                    int total = pagination.getTotal();
                    int start = pagination.getStart();
                    // The end is reached when start + limit covers total. For example, total 45,
                    // start 40, limit 20 gives 45 <= 60 and sets noMoreData; total 100, start 20,
                    // limit 20 gives 100 > 40 and loads.
                    if (total <= pagination.getLimit() + start) {
                        model.noMoreData.setValue(Boolean.TRUE);
                    } else {
                        // Runs on the IO dispatcher inside viewModelScope, so the load is
                        // cancelled when the view model is cleared.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(model), Dispatchers.getIO(), CoroutineStart.DEFAULT, new TokenL2LoadMoreCoroutine(model, pagination, isLp, loaded, null));
                    }
                }
            }
        }
    }
}
