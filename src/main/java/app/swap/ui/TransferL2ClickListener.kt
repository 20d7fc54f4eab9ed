/*
 * A click listener that validates a transfer and opens the shared confirm popup. In the fragment's
 * view-lifecycle scope it passes meta, the address input and the parsed amount to
 * createValidComponent. On Success it fills the popup with the recipient, the amount and the fee,
 * then attaches AuthorizeClickListener to the confirm button. Finally it raises the mask and shows
 * the popup at the bottom. On Error it toasts the message.
 */
package app.swap.ui

import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.model.account.TransferTx
import app.upgrade.state.Result
import app.utils.AppUtils
import java.math.BigDecimal
import kotlinx.coroutines.launch
import org.meltanor.walletv2.R
import kotlin.text.toBigDecimalOrNull

class TransferL2ClickListener(
    val holder: TransferSummaryObserver<*>,
    val meta: TransferL2Meta
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val fragment = holder.fragment
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        val lifeScope: LifecycleCoroutineScope = viewLifecycleOwner.lifecycleScope
        // The coroutine is cancelled if the view is destroyed before createValidComponent returns.
        lifeScope.launch {
            fragment.showLoading()
            val viewModel = fragment.viewModel


            val toAddress: String = fragment.getAddressInput().text.toString()
            // Input that cannot be parsed becomes zero, so an empty field is sent as 0 and left to
            // createValidComponent to judge.
            val amount: BigDecimal = fragment.etAmount.text.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO
            val oper = viewModel.createValidComponent(meta,toAddress, amount)
            fragment.hideLoading()
            if (oper is Result.Success<*>){
                // Success data must be a TransferTx. The cast throws ClassCastException otherwise.
                val transferOp = oper.data as TransferTx

                val popupView = fragment.getPopupView()
                val btnClose = popupView.findViewById<ImageView>(R.id.iv_close)
                // The popup view is shared, so its listeners are replaced on every click. Each
                // opening therefore acts on the current meta and transferOp.
                btnClose.setOnClickListener(PopupCloseClickListener(fragment))
                val tvLayerDesc = popupView.findViewById<TextView>(R.id.tv_layer_desc)
                val tvToAddress = popupView.findViewById<TextView>(R.id.tv_to_address)
                val tvAmount = popupView.findViewById<TextView>(R.id.tv_amount)
                val tvDescGas = popupView.findViewById<TextView>(R.id.desc_gas)
                val tvGas = popupView.findViewById<TextView>(R.id.tv_gas)
                val btnConfirm = popupView.findViewById<Button>(R.id.btn_confirm)

                tvLayerDesc.text = fragment.getString(R.string.transfer_to_fast_account)
                tvToAddress.text = transferOp.toAddress
                // The raw amount is first converted with the token's intoDecimal, then formatted
                // and followed by the symbol.
                tvAmount.text = "${AppUtils.formatRoundedDefault(transferOp.token.intoDecimal(transferOp.amount))} ${transferOp.token.symbol}"
                tvDescGas.text = fragment.getString(R.string.handling_fee)
                val fee = meta.fee
                // compareTo ignores scale, so a fee of 0.000 counts as zero. By contrast,
                // BigDecimal.equals(ZERO) would be false for it.
                tvGas.text = if(fee.balance.compareTo(BigDecimal.ZERO) == 0){
                    "0"
                }else{
                    "${AppUtils.formatRoundedDefault(fee.balance,6)}${fee.token.symbol}"+"($${AppUtils.formatRoundedDefault(fee.value,2)})"
                }


                // The confirm button gets this validated transferOp together with meta.
                btnConfirm.setOnClickListener(AuthorizeClickListener(fragment,meta,transferOp))

                // The mask is raised before the popup appears.
                fragment.vMask.visibility = View.VISIBLE
                fragment.popuWindow.showAtLocation(fragment.anchorView, Gravity.BOTTOM,0,0)
            }else if (oper is Result.Error){
                fragment.showToast(oper.exception.message?:"unknown error")
            }
        }

    }
}
