/*
 * Clears the loading flag whenever a transfer state arrives, whatever that state contains.
 */
package org.meltanor.common.pages.transactions.transfer

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.swap.ui.TransferL2Meta

class LoadingResetObserver constructor(
    private val target: MediatorLiveData<Boolean>
) : Observer<TransferL2Meta> {
    override fun onChanged(o: TransferL2Meta) {
        target.value = false
    }
}
