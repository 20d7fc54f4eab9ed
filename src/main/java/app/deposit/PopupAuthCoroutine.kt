/*
 * Runs a deposit and reports the outcome. The suspend call to the view model runs in whatever
 * context the caller's scope uses. A child coroutine on the main dispatcher then hides the loading
 * state and either opens a success popup or shows an error toast. Because the class implements the
 * suspend function type, an instance can be passed straight to launch.
 */
package app.deposit

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import app.ui.popup.PopupDismissListener
import app.upgrade.state.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import unnamed.PopupCloseClickListener

class PopupAuthCoroutine(private val caller: AuthSuccessAction) : suspend (CoroutineScope) -> Unit {

    /** The form Java launches: the completion is not kept. */
    constructor(caller: AuthSuccessAction, completion: Continuation<*>?) : this(caller)

    /**
     * Makes the launching scope the receiver, so the main-thread launch in run is its child and is
     * cancelled with it.
     */
    override suspend fun invoke(scope: CoroutineScope) = scope.run()

    suspend fun CoroutineScope.run() {
        val fragment = caller.fragment
        val vm = fragment.viewModel
        val result = vm.deposit(caller.helper)
        launch(Dispatchers.Main) {
            // Runs for every result, Loading included, before the branch is chosen.
            fragment.hideLoading()
            when (result) {
                is Result.Success -> {
                    val activity = fragment.requireActivity()
                    // Runs whenever the success popup is dismissed, whether by button, outside
                    // touch or back key.
                    val dismissListener = AmountResetAction(fragment)
                    val popupView = LayoutInflater.from(activity).inflate(org.meltanor.walletv2.R.layout.popup_commit_success, null)
                    val btnConfirm = popupView.findViewById<Button>(org.meltanor.walletv2.R.id.btn_confirm)
                    val btnClose = popupView.findViewById<ImageView>(org.meltanor.walletv2.R.id.iv_close)
                    val popup = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                    popup.setFocusable(true)
                    // A transparent background; without one, outside touches would not dismiss the
                    // window on older platforms.
                    popup.setBackgroundDrawable(ColorDrawable(0))
                    popup.setOutsideTouchable(true)
                    popup.setTouchable(true)
                    popup.setAnimationStyle(org.meltanor.walletv2.R.style.ZKSPopup_Bottom)
                    popup.setOnDismissListener(PopupDismissListener(dismissListener))
                    btnConfirm.setOnClickListener(
                            PopupCloseClickListener(0, popup)
                        )
                    btnClose.setOnClickListener(PopupCloseClickListener(1, popup))
                    // The mask dims the fragment behind the popup.
                    fragment.vMask.visibility = View.VISIBLE
                    popup.showAtLocation(fragment.rootView, 80, 0, 0)
                }
                is Result.Error -> {
                    // The mask put up for the password prompt comes down again.
                    fragment.vMask.visibility = View.INVISIBLE
                    val error = result.exception
                    // A null exception message falls back to a fixed text.
                    fragment.showErrorToast(error.message ?: "unknown error")
                }
                is Result.Loading -> {}
            }
        }
    }
}
