/*
 * Loads quotes for a collection of ids through the view model's repository and publishes the
 * outcome to a LiveData.
 */
package app.market.quotes.ui

import androidx.lifecycle.MutableLiveData
import app.upgrade.state.Result
import org.meltanor.common.pages.transactions.quotes.FavoriteQuotesViewModel
import org.meltanor.common.app.data.QuotesItem
import org.meltanor.common.pages.transactions.quotes.fetchQuotes

class FavoriteQuotesFetch(
    private val resultLiveData: MutableLiveData<Result<List<QuotesItem>>>,
    private val viewModel: FavoriteQuotesViewModel,
    private val quotes: Collection<Long>
) {

    suspend fun run() {
        // Any result, including an error, replaces the current value, and setting value must
        // happen on the main thread.
        resultLiveData.value = viewModel.tokenRepository.fetchQuotes(quotes.toList())
    }

}
