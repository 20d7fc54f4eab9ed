/*
 * Submits a confirmed withdrawal through the view model's wallet and reports the outcome on the
 * main thread. The submit call suspends in whatever scope invokes this object. A Main-dispatched
 * launch then hides the loading indicator. On failure it lowers the mask and shows the error. On
 * success it raises a bottom success sheet, whose every dismissal hands off to ResetFormLambda.
 */
package app.pages.withdraw

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import app.model.account.WithdrawTxData
import app.ui.popup.PopupDismissListener
import app.upgrade.state.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import org.meltanor.walletv2.R

/**
 * Implements the suspend (CoroutineScope) -> Unit function type, so an instance can be passed
 * straight to a launch call as its block.
 */
class AuthPopupCoroutine(
    private val fragment: WithdrawFragment,
    private val account: WithdrawTxData,
) : suspend (CoroutineScope) -> Unit {

    /** The form AuthLaunchLambda launches once the password is confirmed; the completion is not kept. */
    constructor(caller: AuthLaunchLambda, completion: Continuation<*>?) : this(caller.fragment, caller.account)

    override suspend fun invoke(scope: CoroutineScope) {
        // Runs on the caller's dispatcher. No view is touched until the submit result is back.
        val result = with(fragment.getViewModel()) {
            wallet.submitWithdraw(account)
        }

        // UI 线程
        scope.launch(Dispatchers.Main) {
            // Loading is hidden before branching. For any Result case other than Error or Success,
            // this line is the only visible effect.
            fragment.hideLoading()
            when (result) {
                is Result.Error -> {
                    // The mask put up for the password prompt comes down again.
                    fragment.vMask.visibility = View.INVISIBLE
                    fragment.showError(result.exception.message ?: "unknown error")
                }
                is Result.Success -> {
                    // The layout is inflated with a null root, so its root layout params are
                    // ignored and the PopupWindow sizes it: full width, wrapped height.
                    val view = LayoutInflater.from(fragment.requireActivity())
                        .inflate(R.layout.popup_commit_success, null)
                    val btnConfirm = view.findViewById<Button>(R.id.btn_confirm)
                    val ivClose = view.findViewById<ImageView>(R.id.iv_close)
                    val popupWindow =
                        PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true).apply {
                            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            // Together with the background drawable set above, this lets a touch
                            // outside the sheet dismiss it.
                            this.isOutsideTouchable = true
                            this.isTouchable = true
                            this.animationStyle = R.style.ZKSPopup_Bottom

                            // Confirm, the close icon and an outside touch all end in dismiss, so
                            // ResetFormLambda runs whichever way the sheet is closed.
                            this.setOnDismissListener(PopupDismissListener(ResetFormLambda(fragment)))
                        }
                    btnConfirm.setOnClickListener {
                        popupWindow.dismiss()
                    }
                    ivClose.setOnClickListener {
                        popupWindow.dismiss()
                    }

                    fragment.vMask.visibility = View.VISIBLE
                    // scanIcon only anchors the window. Gravity.BOTTOM with zero offsets pins the
                    // sheet to the bottom edge.
                    popupWindow.showAtLocation(fragment.scanIcon, Gravity.BOTTOM, 0, 0)
                }

                else -> {}
            }
        }
    }
}
