/*
 * Turns a Result of AddLiquidityMetaData into strings, one branch of onChanged per index. Branches
 * 0 and 3 give the rate of token1 in the other pool token, at 6 and 8 digits. Branch 4 gives the
 * inverse rate, branch 1 the token1 balance, and branch 2 the balance of the pair's other token
 * from layerBalance. Target and viewModel are cast on each call, so they must be a String
 * MediatorLiveData and an AddLiquidityViewModel. An Error writes text_none, while any other
 * non-success result, such as Loading, leaves the last text in place.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.utils.formatRoundedDefault
import app.upgrade.state.Result
import org.meltanor.walletv2.R
import app.liquidity.ui.AddLiquidityMetaData
import app.repository.getBalance

/**
 * Builds rate and balance texts from the meta data; [index] selects which text is produced.
 */
class ExchangeRateObserver<T>(
    private val index: Int,
    private val target: Any,
    private val viewModel: Any
) : Observer<T> {
    override fun onChanged(t: T) {
        when (index) {
            0 -> {
                val targetLiveData = target as MediatorLiveData<String>
                val vm = viewModel as AddLiquidityViewModel
                // The cast requires the source to emit Result values; anything else throws
                // ClassCastException.
                when (val result = t as Result<*>) {
                    is Result.Error -> targetLiveData.value =
                        vm.context.getString(R.string.text_none)
                    is Result.Success -> {
                        val metaData = result.data as AddLiquidityMetaData
                        val token1 = metaData.token1
                        val lpMeta = metaData.lpMeta
                        val price = lpMeta?.getPrice(token1)

                        // getPrice may return null even when lpMeta exists. The rate text, shaped
                        // like 1A=<price>B for symbols A and B, is built only when both are
                        // present; otherwise text_none is shown.
                        val text = if (lpMeta != null && price != null) {
                            val token2 = lpMeta.getOtherToken(token1)
                            "1${token1.symbol}=${price.formatRoundedDefault(6)}${token2.symbol}"
                        } else {
                            vm.context.getString(R.string.text_none)
                        }

                        targetLiveData.value = text
                    }

                    else -> {
                    }
                }
            }
            1 -> {
                val targetLiveData = target as MediatorLiveData<String>
                val vm = viewModel as AddLiquidityViewModel
                when (val result = t as Result<*>) {
                    is Result.Error -> targetLiveData.value =
                        vm.context.getString(R.string.text_none)
                    is Result.Success -> {
                        val balance = (result.data as AddLiquidityMetaData).tokenBalance
                        // toPlainString writes the full amount without exponent notation or
                        // rounding, and the symbol is appended with no space between.
                        targetLiveData.value = balance.amountDecimal.toPlainString() + balance.token.symbol
                    }

                    else -> {
                    }
                }
            }
            2 -> {
                val targetLiveData = target as MediatorLiveData<String>
                val vm = viewModel as AddLiquidityViewModel
                when (val result = t as Result<*>) {
                    is Result.Error -> targetLiveData.value =
                        vm.context.getString(R.string.text_none)
                    is Result.Success -> {
                        val metaData = result.data as AddLiquidityMetaData
                        val lpMeta = metaData.lpMeta
                        targetLiveData.value = if (lpMeta == null) {
                            vm.context.getString(R.string.text_none)
                        } else {
                            // The balance is looked up for whichever pool token is not token1, so
                            // it follows the pair rather than a fixed second token.
                            val balance = metaData.layerBalance.getBalance(lpMeta.getOtherToken(metaData.token1))
                            balance.amountDecimal.toPlainString() + balance.token.symbol
                        }
                    }

                    else -> {
                    }
                }
            }
            // Branch 3 differs from branch 0 only in its 8-digit precision and in how a missing
            // price is handled.
            3 -> {
                val targetLiveData = target as MediatorLiveData<String>
                val vm = viewModel as AddLiquidityViewModel
                when (val result = t as Result<*>) {
                    is Result.Error -> targetLiveData.value =
                        vm.context.getString(R.string.text_none)
                    is Result.Success -> {
                        val metaData = result.data as AddLiquidityMetaData
                        val lpMeta = metaData.lpMeta
                        // A missing pool falls back to text_none, but a pool whose getPrice gives
                        // null leaves the previous text unchanged, unlike branch 0.
                        if (lpMeta == null) {
                            targetLiveData.value = vm.context.getString(R.string.text_none)
                        } else {
                            val price = lpMeta.getPrice(metaData.token1)
                            if (price != null) {
                                val token1 = metaData.token1
                                val token2 = lpMeta.getOtherToken(token1)
                                targetLiveData.value =
                                    "1${token1.symbol}=${price.formatRoundedDefault(8)}${token2.symbol}"
                            }
                        }
                    }

                    else -> {
                    }
                }
            }
            4 -> {
                val targetLiveData = target as MediatorLiveData<String>
                val vm = viewModel as AddLiquidityViewModel
                when (val result = t as Result<*>) {
                    is Result.Error -> targetLiveData.value =
                        vm.context.getString(R.string.text_none)
                    is Result.Success -> {
                        val metaData = result.data as AddLiquidityMetaData
                        val lpMeta = metaData.lpMeta
                        if (lpMeta == null) {
                            targetLiveData.value = vm.context.getString(R.string.text_none)
                        } else {
                            // The inverse price is read against token1, and the text names token2
                            // first, as in 1B=<price>A, at 8 digits like branch 3.
                            val price = lpMeta.getInversePrice(metaData.token1)
                            if (price != null) {
                                val token1 = metaData.token1
                                val token2 = lpMeta.getOtherToken(token1)
                                targetLiveData.value =
                                    "1${token2.symbol}=${price.formatRoundedDefault(8)}${token1.symbol}"
                            }
                        }
                    }

                    else -> {
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
