/*
 * Handles clicks on a market quote row. The MarketQuotesFragment is looked up from the clicked
 * view on each click. Kind 1 asks the fragment's swap jumper to open a swap for the row's two ids;
 * kind 0 launches a MarketQuotesToggle for the row in the view model's scope.
 */
package unnamed;

import android.view.View;

import app.swap.fragment.SwapJumper;
import app.market.quotes.ui.MarketQuotesFragment;
import app.market.quotes.ui.MarketQuotesToggle;
import app.market.quotes.ui.QuotesUiGlueKt;
import androidx.fragment.app.FragmentManager;
import app.market.quotes.ui.QuotesViewItem;

import java.util.Objects;

import org.meltanor.common.pages.transactions.quotes.MarketQuotesViewModel;

import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    @Override
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            case 1:
                // findFragment walks up from the view to its owning fragment and throws
                // IllegalStateException when the view belongs to none.
                MarketQuotesFragment fragment = FragmentManager.findFragment(view);
                SwapJumper swapJumper = fragment.swapJumper;
                // The row's idA and idB are passed to jumpToSwap in that order.
                swapJumper.jumpToSwap(((QuotesViewItem) this.item).idA, ((QuotesViewItem) this.item).idB);
                return;
            case 0:
                MarketQuotesFragment marketQuotesFragment = FragmentManager.findFragment(view);
                int defaultOrder = MarketQuotesFragment.DEFAULT_ORDER;
                MarketQuotesViewModel marketQuotesViewModel = marketQuotesFragment.getViewModel();
                QuotesViewItem quotesViewItem = (QuotesViewItem) this.item;
                Objects.requireNonNull(marketQuotesViewModel);
                Intrinsics.checkNotNullParameter(quotesViewItem, "item");
                // The toggle runs in viewModelScope, so it is cancelled when the view model is
                // cleared, not when the fragment's view goes away.
                QuotesUiGlueKt.launchIn(new MarketQuotesToggle(marketQuotesViewModel, quotesViewItem), ViewModelKt.getViewModelScope(marketQuotesViewModel));
                return;
            default:
                // Kinds other than 0 and 1 throw a NullPointerException.
                throw null;
        }
    }

    public ItemClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.item = obj2;
    }
}
