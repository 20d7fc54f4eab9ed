/*
 * Feeds MediatorLiveData targets. Branches 0 and 1 forward any Result unchanged. Branch 2 reads a
 * TransFee from a successful Result to set a view visibility.
 */
package org.meltanor.common.pages.transactions.liquidity

import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.math.BigDecimal
import org.meltanor.common.app.data.TransFee
import app.upgrade.state.Result

/**
 * Forwards results or maps the fee to a visibility; [index] selects which.
 */
class FeeVisibilityObserver<T>(private val index: Int, private val target: Any) : Observer<T> {
    override fun onChanged(t: T) {
        when (index) {
            0 -> (target as MediatorLiveData<Result<*>>).value = t as Result<*>
            1 -> (target as MediatorLiveData<Result<*>>).value = t as Result<*>
            2 -> {
                when (val result = t as Result<*>) {
                    is Result.Success -> {
                        // A fee above zero gives VISIBLE, while zero or a negative fee gives GONE.
                        // Non-success results keep the last visibility.
                        val isVisibility =
                            (result.data as TransFee).feeAddLiquidity.compareTo(BigDecimal.ZERO) == 1
                        (target as MediatorLiveData<Int>).value = if (isVisibility) View.VISIBLE else View.GONE
                    }
                    else -> {
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
