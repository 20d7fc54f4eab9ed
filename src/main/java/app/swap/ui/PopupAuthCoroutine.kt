/*
 * Runs the view model's transfer for the owner's model and then reacts to the result on the main
 * dispatcher. First the loading indicator is dismissed. An error hides the mask and shows a toast.
 * A success shows the mask and slides up a bottom popup confirming the commit. The popup can be
 * closed by the confirm button, the close icon or an outside touch, and each of these ends in the
 * fragment's onPopupDismissed.
 */
package app.swap.ui

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import app.upgrade.state.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import org.meltanor.walletv2.R
import text.format.StringHelper

class PopupAuthCoroutine(
    private val owner: LoadDataAction
) : suspend (CoroutineScope) -> Unit {

    /** The form Java launches: the completion is not kept. */
    constructor(owner: LoadDataAction, completion: Continuation<*>?) : this(owner)

    override suspend operator fun invoke(scope: CoroutineScope) {
        val ui = owner.fragment
        // transfer suspends in the caller's context; only the UI reaction below is moved to
        // Dispatchers.Main.
        ui.viewModel.transfer(owner.model).also {
            scope.launch(Dispatchers.Main) {
                ui.dismissLoading()
                when (it) {
                    is Result.Error -> {
                        // The mask put up for the password prompt comes down again.
                        ui.vMask.visibility = View.INVISIBLE
                        ui.showToast(it.exception.message ?: "unknown error")
                    }
                    is Result.Success -> {
                        val a = ui.requireActivity()
                        // The bound reference ties the dismiss callback to this fragment instance.
                        val onPopupDismiss = ui::onPopupDismissed
                        val popup = LayoutInflater.from(a).inflate(R.layout.popup_commit_success, null)
                        val btnConfirm:Button = popup.findViewById(R.id.btn_confirm)
                        val ivClose:ImageView = popup.findViewById(R.id.iv_close)
                        val popupWindow = StringHelper.createPopupWindow(popup, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true,true)
                        // A ColorDrawable of 0x0000 has zero alpha, so the popup's background is
                        // fully transparent.
                        popupWindow.setBackgroundDrawable(ColorDrawable(0x0000))
                        popupWindow.isOutsideTouchable = true
                        popupWindow.isTouchable = true
                        popupWindow.animationStyle = R.style.ZKSPopup_Bottom
                        // Every way of closing the popup passes through this listener.
                        popupWindow.setOnDismissListener { onPopupDismiss() }
                        btnConfirm.setOnClickListener { popupWindow.dismiss() }
                        ivClose.setOnClickListener { popupWindow.dismiss() }
                        ui.vMask.visibility = View.VISIBLE
                        popupWindow.showAtLocation(ui.rootView, Gravity.BOTTOM, 0, 0)
                    }
                    is Result.Loading -> {}
                }
            }
        }
    }

}
