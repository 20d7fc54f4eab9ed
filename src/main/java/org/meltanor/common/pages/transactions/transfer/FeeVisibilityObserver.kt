/*
 * Hides the fee row when the fee is zero and shows it otherwise.
 */
package org.meltanor.common.pages.transactions.transfer

import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.math.BigDecimal

class FeeVisibilityObserver constructor(
    private val target: MediatorLiveData<Int>
) : Observer<BigDecimal> {
    override fun onChanged(o: BigDecimal) {
        // compareTo treats 0 and 0.00 as equal, which equals would not.
        target.value = if (o.compareTo(BigDecimal.ZERO) == 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
