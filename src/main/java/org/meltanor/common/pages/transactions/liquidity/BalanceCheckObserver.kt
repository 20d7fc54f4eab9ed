/*
 * Turns add-liquidity confirm data into strings for a MediatorLiveData<String>. The index picks
 * one branch of onChanged, and target and viewModel are cast on each call, so they must be a
 * String MediatorLiveData and an AddLiquidityViewModel. Branch 0 shows the liquidity amount with
 * the pool share. Branch 1 shows the supply text, or the insufficient-balance text when a balance
 * falls short.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.utils.formatPercent
import app.utils.formatRoundedDefault
import org.meltanor.walletv2.R
import app.liquidity.ui.AddLiquidityConfirmData
import app.repository.getBalance

/**
 * Builds texts from the confirm data; [index] selects which text is produced.
 */
class BalanceCheckObserver<T>(
    private val index: Int,
    private val target: Any,
    private val viewModel: Any
) : Observer<T> {
    override fun onChanged(t: T) {
        when (index) {
            0 -> {
                val data = t as AddLiquidityConfirmData?
                val targetLiveData = target as MediatorLiveData<String>
                targetLiveData.value = if (data == null) {
                    (viewModel as AddLiquidityViewModel).context.getString(R.string.text_none)
                } else {
                    val amount = data.liquidityAmount
                    val share = data.poolShare
                    // Shares below 0.0001, for example 0.00005, get the fixed text "<0.01%"
                    // instead of a formatted percent.
                    val shareText = if (share.compareTo(0.0001.toBigDecimal()) == -1) "<0.01%"
                    else share.formatPercent(2)
                    amount.formatRoundedDefault(6) + "(" + shareText + ")"
                }
            }
            1 -> {
                val targetLiveData = target as MediatorLiveData<String>
                val vm = viewModel as AddLiquidityViewModel
                var messageId = R.string.supply
                targetLiveData.value = (t as AddLiquidityConfirmData?)?.let {
                    val balance1 = it.meta.tokenBalance.amountDecimal
                    val balance2 = it.meta.layerBalance.getBalance(it.meta.counterToken!!).amountDecimal
                    // compareTo returning -1 means the balance is smaller than the amount. Either
                    // token falling short is enough for insufficient_balance, and null data keeps
                    // the supply text.
                    if (balance1.compareTo(it.amount1Decimal) == -1 || balance2.compareTo(it.amount2Decimal) == -1) {
                        messageId = R.string.insufficient_balance
                        vm.context.getString(messageId)
                    } else {
                        vm.context.getString(messageId)
                    }
                } ?: vm.context.getString(messageId)
            }
            else -> throw NullPointerException()
        }
    }
}
