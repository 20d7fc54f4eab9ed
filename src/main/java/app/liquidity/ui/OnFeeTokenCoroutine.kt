package app.liquidity.ui

import org.meltanor.common.app.data.Token
import org.meltanor.common.pages.transactions.liquidity.AddLiquidityViewModel

class OnFeeTokenCoroutine(private val viewModel: AddLiquidityViewModel, private val token: Token) {

    // Stores the chosen token as the fee token in the saved transaction settings.
    suspend operator fun invoke() {
        // copy keeps every other saved setting and replaces only id with this token's id.
        viewModel.txSettingsRepository.dataStore()
            .updateData { it.copy(id = token.id) }
    }

}
