/*
 * After a two-second delay, reloads the asset list and the current account's records (an empty
 * list when there is no account), then fetches the price for the selected pair's LP token. That
 * price is written to pairPriceSource only if the selection still points at the same token once
 * the fetch returns.
 */
package app.swap

import app.utils.AppUtils
import app.upgrade.state.Result
import kotlinx.coroutines.delay
import org.meltanor.common.app.data.PairPrice
import org.meltanor.common.pages.transactions.swap.SwapViewModel

suspend fun runSwapTxEvent(viewModel: SwapViewModel) {
  delay(2000L)

  viewModel.amountInSource.value = viewModel.assetRepo.loadAssets()

  viewModel.accountRepo.getCurrentAccount().also {
    if (it == null) {
      viewModel.recordsState.value = Result.Success(emptyList())
    } else {
      viewModel.recordsState.value = viewModel.recordRepo.getRecords(it, 0, 10)
    }
  }

  val sourcePair = viewModel.sourceResult.value ?: return
  val pairInfo = AppUtils.dataOrNull(sourcePair) ?: return
  // The double-bang operators throw NullPointerException if the pair or its LP token is null,
  // unlike the returning checks that follow.
  val sourceToken = pairInfo.pair!!.lpToken!!
  val pairPrice = AppUtils.dataOrNull(viewModel.tokenRepo.getPairPrice(sourceToken.id)) as PairPrice? ?: return
  // Only apply the fetched price if the selected pair has not changed meanwhile.
  val updatedPair = viewModel.sourceResult.value ?: return
  val updatedInfo = AppUtils.dataOrNull(updatedPair) ?: return
  val poolInfo = updatedInfo.pair ?: return
  val token = poolInfo.lpToken ?: return
  if (token.id != sourceToken.id) return

  // Copies the snapshot taken before the fetch, with only pairPrice replaced.
  viewModel.pairPriceSource.value = Result.Success(pairInfo.copy(pairPrice = pairPrice))
}
