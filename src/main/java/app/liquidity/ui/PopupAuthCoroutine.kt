/*
 * Asks RemoveLiquidityViewModel to remove liquidity with the owner's auth callback. Then, on the
 * main dispatcher, it hides the loading indicator and either shows the confirm dialog over the
 * mask or shows the error in a toast.
 */
package app.liquidity.ui

import android.view.View
import app.upgrade.state.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.pages.transactions.liquidity.RemoveLiquidityViewModel

suspend fun PopupAuthCoroutine.invoke(scope: CoroutineScope) {
  val removeLiquidityViewModel: RemoveLiquidityViewModel =
      _owner.fragment.getViewModel()
  val authResult: Result<*> =
      removeLiquidityViewModel.remove(_owner.authCallback)
  // Back on the main thread: show the confirm popup or report the error
  scope.launch(Dispatchers.Main) {
    _owner.fragment.hideLoading()
    // Results other than Success or Error only hide the loading indicator.
    if (authResult is Result.Success) {
      _owner.fragment.vMask.visibility = View.VISIBLE
      val confirmDialog = _owner.fragment.confirmDialog.value
      val view: View = _owner.fragment.view!!
      confirmDialog.show(view)
    } else if (authResult is Result.Error) {
      _owner.fragment.showToast(
          authResult.exception.message ?: "unknown error"
      )
    }
  }
}
