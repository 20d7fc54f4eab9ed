package app.market.quotes.ui

import org.meltanor.common.pages.transactions.quotes.MarketQuotesViewModel

class MarketQuotesToggle(
    private val viewModel: MarketQuotesViewModel,
    private val request: QuotesViewItem
) {

    suspend fun run() {
        // Without an account the toggle does nothing and reports nothing.
        val account = viewModel.accountRepository.getAccount()
            ?: return

        // The item's favorite flag is the current state: a favorite is removed, any other added.
        if (!request.favorite) {
            viewModel.accountRepository.addFavorite(account, request.id)
        } else {
            viewModel.accountRepository.removeFavorite(account, request.id)
        }
    }

}
