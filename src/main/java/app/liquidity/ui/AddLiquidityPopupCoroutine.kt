/*
 * Submits an auth request for the host's account behind a loading dialog. On success it shows a
 * confirmation popup anchored to the bottom of the activity's content view; on error it shows a
 * toast with the exception message. The loading dialog is hidden right after the suspend call,
 * whatever the result. The fragment's mask view is made visible just before the popup opens. Every
 * dismissal, by either button or by an outside touch, goes through a PopupDismissListener that
 * wraps a HideViewAction for the same fragment.
 */
package app.liquidity.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import app.upgrade.state.Result
import app.ui.popup.PopupDismissListener
import org.meltanor.walletv2.R

class AddLiquidityPopupCoroutine(

    private val host: CollectFlowLambda,

) {
    suspend operator fun invoke() {
        val base = host.fragment
        base.showLoadingDialog()
        val account = host.account

        val vm = base.viewModel
        val result = vm.submitAuth(account)
        base.hideLoading()

        if (result is Result.Success) {
            // If the content root is not found, no popup is shown and no error is reported.
            val window: View? = base.requireActivity().window.findViewById(android.R.id.content)
            if (window != null) {

                val contentView = LayoutInflater.from(base.requireActivity())
                    .inflate(R.layout.popup_commit_success, null)

                val btnConfirm = contentView.findViewById<Button>(R.id.btn_confirm)
                val ivClose = contentView.findViewById<ImageView>(R.id.iv_close)

                val popupWindow = PopupWindow(
                    contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
                )
                popupWindow.isFocusable = true

                // A non-null background is set so that outside touches can dismiss the popup on
                // older platform versions as well.
                popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                popupWindow.isOutsideTouchable = true
                popupWindow.isTouchable = true
                popupWindow.animationStyle = R.style.ZKSPopup_Bottom

                popupWindow.setOnDismissListener(
                    PopupDismissListener(
                        HideViewAction(base)
                    )
                )

                btnConfirm.setOnClickListener {
                    popupWindow.dismiss()
                }

                ivClose.setOnClickListener {
                    popupWindow.dismiss()
                }


                base.vMask.visibility = View.VISIBLE

                popupWindow.showAtLocation(
                    window,
                    Gravity.BOTTOM,
                    0, 0
                )
            }
        } else if (result is Result.Error) {
            // A fixed text is used when the exception has no message, and any other Result variant
            // is silently ignored.
            base.showToast(result.exception.message ?: "unknown error")
        }
    }
}
