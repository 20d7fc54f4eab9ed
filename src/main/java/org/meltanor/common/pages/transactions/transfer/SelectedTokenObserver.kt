/*
 * Passes the token list from each successful result on to the mediator. Other results are ignored,
 * so the previous list stays.
 */
package org.meltanor.common.pages.transactions.transfer

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.upgrade.state.Result
import org.meltanor.common.app.data.TokenWithPrice

class SelectedTokenObserver constructor(
    private val target: MediatorLiveData<List<TokenWithPrice>>
) : Observer<Result<List<TokenWithPrice>>> {
    override fun onChanged(o: Result<List<TokenWithPrice>>) {
        if (o is Result.Success) {
            target.value = o.data
        }
    }
}
