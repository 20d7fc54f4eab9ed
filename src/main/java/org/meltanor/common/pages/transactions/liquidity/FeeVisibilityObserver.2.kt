/*
 * Feeds one MediatorLiveData from sources chosen by tag. Tags 0 and 1 forward their Result as is,
 * tag 2 turns a TransFee success into a View visibility constant, and any other tag throws
 * NullPointerException.
 */
package org.meltanor.common.pages.transactions.liquidity

import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.math.BigDecimal
import org.meltanor.common.app.data.TransFee
import app.upgrade.state.Result

class FeeVisibilityObserver<T : Any?>(
    val tag: Int,
    val liveData: MediatorLiveData<Any?>
) : Observer<T> {
    override fun onChanged(o: T?) {
        when (tag) {
            0 -> liveData.value = o as Result<*>
            1 -> liveData.value = o as Result<*>
            2 -> {
                when (o) {
                    is Result.Success<*> -> {
                        val fee = o.data as TransFee
                        val compare = fee.feeAddLiquidity.compareTo(BigDecimal.ZERO)
                        // BigDecimal.compareTo returns 1 only for a positive feeAddLiquidity, so a
                        // zero or negative fee gives View.GONE. Results that are not a Success
                        // leave the value unchanged.
                        liveData.value = if (compare == 1) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
