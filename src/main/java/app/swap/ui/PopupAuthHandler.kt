/*
 * Submits a prepared transfer through the fragment's wallet and reports the result. The loading
 * indicator wraps the suspending submitTransfer call. On Success, a bottom PopupWindow is built
 * from popup_commit_success. Its two buttons each get a PopupCloseAction tagged 0 or 1, and its
 * dismissal goes to TransferL2ShowDismiss. On Error, the mask is lowered and the exception message
 * is toasted.
 */
package app.swap.ui

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import app.ui.popup.PopupDismissListener
import app.upgrade.state.Result
import org.meltanor.walletv2.R

/**
 * This is a suspend function, so it must be called from a coroutine. Both the model and the
 * fragment are read from the holder.
 */
suspend fun authorizePopup(holder: AuthSuccessAction) {
    val fragment = holder.fragment
    fragment.showLoading()
    val viewModel = fragment.viewModel
    val oper = viewModel.wallet.submitTransfer(holder.model)
    fragment.hideLoading()
    // Any Result that is neither Success nor Error falls through both branches and leaves the mask
    // and screen untouched.
    if (oper is Result.Success<*>) {
        val context = fragment.requireActivity()
        val dismissHandler = TransferL2ShowDismiss(fragment)
        val successCloseView: View = LayoutInflater.from(context).inflate(R.layout.popup_commit_success, null)
        val btnSuccess = successCloseView.findViewById<Button>(R.id.btn_confirm)
        val btnClose = successCloseView.findViewById<ImageView>(R.id.iv_close)
        val dialog = PopupWindow(successCloseView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        dialog.setFocusable(true)
        // A transparent background, together with outside-touchable, lets a tap outside the popup
        // dismiss it.
        dialog.setBackgroundDrawable(ColorDrawable(0))
        dialog.setOutsideTouchable(true)
        dialog.setTouchable(true)
        dialog.animationStyle = R.style.ZKSPopup_Bottom
        dialog.setOnDismissListener(PopupDismissListener(dismissHandler))
        btnSuccess.setOnClickListener(PopupCloseAction(0, dialog))
        btnClose.setOnClickListener(PopupCloseAction(1, dialog))
        // The mask is raised before the popup is shown, so it sits behind the popup for as long as
        // the popup is open.
        fragment.vMask.visibility = View.VISIBLE
        dialog.showAtLocation(fragment.anchorView, Gravity.BOTTOM, 0, 0)
    } else if (oper is Result.Error) {
        // The mask put up for the password prompt comes down again.
        fragment.vMask.visibility = View.INVISIBLE
        fragment.showToast(oper.exception.message ?: "unknown error")
    }
}
