/*
 * Publishes the transfer fee from each successful fee result. Other results leave the last fee in
 * place, and fee visibility and the fee-token conversion keep using it.
 */
package org.meltanor.common.pages.transactions.transfer

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result
import org.meltanor.common.app.data.TransFee
import java.math.BigDecimal

class TransFeeObserver constructor(
    private val target: MediatorLiveData<BigDecimal>
) : Observer<Result<out TransFee>> {
    override fun onChanged(o: Result<out TransFee>) {
        if (o is Result.Success) {
            target.value = o.data.feeTransfer
        }
    }
}
