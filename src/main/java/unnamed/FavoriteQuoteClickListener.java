/*
 * Handles two taps on a quote row and finds the QuotesFragment that holds the tapped view for
 * each. Kind 0 toggles the quote as a favorite through a task launched in the view model's scope.
 * Kind 1 jumps to the swap screen for the quote's two ids.
 */
package unnamed;

import android.view.View;

import app.market.quotes.ui.FavoriteQuotesToggle;
import app.market.quotes.ui.QuotesFragment;
import app.market.quotes.ui.QuotesUiGlueKt;
import androidx.fragment.app.FragmentManager;
import app.market.quotes.ui.QuotesViewItem;


import org.meltanor.common.pages.transactions.quotes.FavoriteQuotesViewModel;

import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FavoriteQuoteClickListener implements View.OnClickListener {
	public final int kind;
	/**
	 * item must be a QuotesViewItem for both kinds, since each branch casts it.
	 */
	public final Object target, item;
	
	public FavoriteQuoteClickListener(int kind, Object target, Object item) {
		this.kind = kind;
		this.target = target; this.item = item;
	}
	
	@Override
	public void onClick(View view) {
		switch (kind) {
			case 0: {
				// findFragment throws IllegalStateException when the view does not belong to a
				// fragment.
				QuotesFragment fragment = FragmentManager.findFragment(view);
				FavoriteQuotesViewModel model = fragment.getViewModel();
				QuotesViewItem quote = (QuotesViewItem)item;
				// Starts the favorite task as a coroutine for the model.
				QuotesUiGlueKt.launchIn(new FavoriteQuotesToggle(model, quote), ViewModelKt.getViewModelScope(model));
				break;
			}
			case 1: {
				QuotesFragment fragment = FragmentManager.findFragment(view);
				fragment.swapJumper.jumpToSwap(((QuotesViewItem)item).idA, ((QuotesViewItem)item).idB);
				break;
			}
			default:
				throw null;
		}
	}
}
