/*
 * Saves the chosen fee token's id in the transaction settings store, and copy keeps every other
 * setting unchanged.
 */
package app.swap.ui

import org.meltanor.common.app.data.Token
import org.meltanor.common.pages.transactions.transfer.TransferL2ViewModel

class FeeTokenCoroutine(
    private val model: TransferL2ViewModel,
    private val feeToken: Token
) {

    suspend operator fun invoke() {
        model.appStateRepo.txSettingsStore().updateData {
            it.copy(feeTokenId = feeToken.id)
        }
    }

}
