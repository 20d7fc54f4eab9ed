package app.market.quotes.ui

import androidx.lifecycle.MutableLiveData
import app.upgrade.state.Result
import org.meltanor.common.pages.transactions.quotes.FavoriteQuotesViewModel

class FavoriteQuotesFetch(
    private val resultLiveData: MutableLiveData<Result<List<QuotesViewItem>>>,
    private val viewModel: FavoriteQuotesViewModel,
    private val quotes: Collection<String>
) {

    suspend fun run() {
        // Publishes whatever the fetch returns, including errors, so a failed fetch replaces any
        // quotes already shown.
        resultLiveData.value = viewModel.tokenRepository.fetchQuotes(quotes.toList())
    }

}
