/*
 * Runs the swap confirmation step: it builds a transaction from the stored confirmation data in
 * the calling coroutine, then switches to the main dispatcher to hide loading. On success it fills
 * a bottom popup with amounts, rate, price impact, minimum received, LP fee and network fee, and
 * hands the built SwapTx to AuthClickListener for close and confirm. On error it only shows a
 * toast.
 */
package app.swap

import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.utils.formatPercentDefault
import app.utils.formatRoundedDefault
import app.model.account.SwapTx
import app.upgrade.state.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.walletv2.R
import java.math.BigDecimal
import unnamed.AuthClickListener

class ConfirmSwapCoroutine(private val data: SwapConfirmData,private val self:SwapClickListener){


    /**
     * The scope passed in parents the main-thread launch, so cancelling it also drops the UI
     * update.
     */
    suspend fun invoke(scope: CoroutineScope) {
        self.run {
            // 在 IO 协程中等待返回数据。
            val ret = fragment.history.createTxComponent(data)
            // 切换为主协程
            scope.launch(Dispatchers.Main) {
                // 停止loading
                fragment.hideLoading()
                // Result.Loading matches neither branch, so the only effect is the hidden loading
                // indicator.
                if (ret is Result.Success) {
                    fragment.run {
                        // The success payload must be a SwapTx or this cast throws.
                        val tx = ret.data as SwapTx
                        // 设置所需的数据
                        val rootView = requireActivity().window.findViewById<View>(android.R.id.content) ?: return@launch
                        vMask.visibility = View.VISIBLE
                        // Reading value creates the popup on first use and reuses it afterwards.
                        popupWindowLazy.value.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
                        confirmView.run {
                            val tvTokenA = this.findViewById<TextView>(R.id.tv_token_a)
                            val tvTokenB = this.findViewById<TextView>(R.id.tv_token_b)
                            val tvRate = this.findViewById<TextView>(R.id.tv_rate)
                            val tvFloat = this.findViewById<TextView>(R.id.tv_float)
                            val tvMinBuy = this.findViewById<TextView>(R.id.tv_min_buy)
                            val tvLpFee = this.findViewById<TextView>(R.id.tv_lp_fee)
                            val tvFee = this.findViewById<TextView>(R.id.tv_fee)
                            val btnConfirm = this.findViewById<Button>(R.id.btn_confirm)
                            val ivClose = this.findViewById<ImageView>(R.id.iv_close)
                            // 进行赋值
                            tvTokenA.text = StringBuilder().apply {
                                append(data.amountInDecimal.formatRoundedDefault())
                                append(' ')
                                append(data.tokenIn.symbol)
                            }.toString()
                            tvTokenB.text = "${
                                data.computeAmountOut().formatRoundedDefault()
                            } ${data.tokenOut.symbol}"
                            // No space follows the one, so symbols A and B read as 1A=<rate> B.
                            tvRate.text = StringBuilder().apply {
                                append('1')

                                append(data.tokenIn.symbol)

                                append('=')

                                append(data.estimateRate.formatRoundedDefault())

                                append(' ')

                                append(data.tokenOut.symbol)
                            }.toString()

                            // priceImpact is a fraction: 0.00005 is below 0.0001 and shows <0.01%,
                            // while other values go to formatPercentDefault with 2.
                            tvFloat.text =
                                if (data.priceImpact < 0.0001) "<0.01%" else data.priceImpact.formatPercentDefault(2)
                            tvMinBuy.text = "${
                                data.amountOutMinDecimal.formatRoundedDefault(
                                    precision = 6
                                )
                            } ${data.tokenOut.symbol}"
                            // LP 手续费按 0.25% 计算
                            val lpFee = data.amountAfterFee().multiply(BigDecimal("0.0025"))
                            // Example: an amountAfterFee of 200 gives 200 × 0.0025 = 0.5, shown to
                            // precision 6 with the input token's symbol.
                            tvLpFee.text = StringBuilder().apply {
                                append(lpFee.formatRoundedDefault(precision = 6))
                                append(' ')
                                append(data.tokenIn.symbol)
                            }.toString()
                            // 矿工费
                            tvFee.text = StringBuilder().apply {
                                // The network fee is labelled with feeSourceToken's symbol rather
                                // than either swap token's.
                                append(data.minFeeAmount.formatRoundedDefault(precision = 6))
                                append(' ')
                                append(data.feeSourceToken.symbol)
                            }.toString()

                            // Both listeners get the same fragment, data and tx; only the first
                            // argument differs, 0 for close and 1 for confirm.
                            ivClose.setOnClickListener(AuthClickListener(0, fragment,data,tx ))
                            btnConfirm.setOnClickListener(AuthClickListener(1, fragment,data,tx))

                        }
                    }
                }
                // An error without a message shows the text unknown error.
                if (ret is Result.Error) {
                    fragment.showToast(ret.exception.message ?: "unknown error")
                }
            }

        }
    }

}
