/*
 * On every query string change, starts a liquidity transaction job on the IO dispatcher in the
 * view model's scope, and passes it this observer and the new coroutine's scope.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.liquidity.ui.LiquidityTxObserverJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QueryChangeObserver(val owner: LiquidityViewModel) : Observer<String> {
    override fun onChanged(it: String) {
        owner.viewModelScope.launch(Dispatchers.IO) {
            LiquidityTxObserverJob(this@QueryChangeObserver).invoke(this)
        }
    }
}
