/*
 * Submits the swap and reports the outcome: it shows loading, awaits the swap built from the view
 * model, then hides loading. On success it inflates a commit-success bottom popup over the mask,
 * and dismissing that popup runs DismissAction. On error it hides the mask and shows a toast.
 */
package app.swap

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import app.upgrade.state.Result
import org.meltanor.walletv2.R

class PopupAuthCoroutine(private val self: CollectStateAction) {

    /**
     * No dispatcher switch happens here, so the caller must run this on the main thread for the
     * view calls to be valid.
     */
    suspend fun invoke() {
        self.run {
            fragment.showLoading()
            val ret = fragment.history.swap(viewModel)
            fragment.hideLoading()
            when (ret) {
                is Result.Success -> {
                    fragment.run {
                        // Because run is inline, this return leaves invoke itself, so no popup
                        // appears and the mask keeps its current state.
                        val rootView = requireActivity().window.findViewById<View>(android.R.id.content) ?: return
                        val activity = requireActivity()
                        val onDismiss = DismissAction(this)
                        // 提交成功弹窗
                        val contentView = LayoutInflater.from(activity).inflate(R.layout.popup_commit_success, null)
                        val btnConfirm = contentView.findViewById<Button>(R.id.btn_confirm)
                        val ivClose = contentView.findViewById<ImageView>(R.id.iv_close)
                        val popupWindow = PopupWindow(
                            contentView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            true
                        ).apply {
                            isFocusable = true
                            // A transparent background together with isOutsideTouchable lets a
                            // touch outside the popup dismiss it.
                            setBackgroundDrawable(ColorDrawable(0))
                            isOutsideTouchable = true
                            isTouchable = true
                            animationStyle = R.style.ZKSPopup_Bottom
                            // Every dismissal path goes through this listener: either button, an
                            // outside touch or back.
                            setOnDismissListener { onDismiss() }
                        }
                        btnConfirm.setOnClickListener { popupWindow.dismiss() }
                        ivClose.setOnClickListener { popupWindow.dismiss() }
                        vMask.visibility = View.VISIBLE
                        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
                    }

                }
                is Result.Loading -> {}
                is Result.Error -> {
                    // The mask put up for the password prompt comes down again.
                    fragment.vMask.visibility = View.INVISIBLE
                    fragment.showToast(ret.exception.message ?: "unknown error")
                }
            }
        }
    }

}
