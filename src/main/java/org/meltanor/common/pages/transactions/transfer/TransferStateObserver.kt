/*
 * Builds the transfer screen state from a layer balance, the selected token's balance and the fee
 * balance. Only the account is taken from the layer balance.
 */
package org.meltanor.common.pages.transactions.transfer

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.swap.ui.TransferL2Meta
import app.repository.LayerBalance
import app.repository.TokenBalance
import app.upgrade.Tuple3

class TransferStateObserver constructor(
    private val target: MediatorLiveData<TransferL2Meta>
) : Observer<Tuple3<LayerBalance, TokenBalance, TokenBalance>> {
    override fun onChanged(o: Tuple3<LayerBalance, TokenBalance, TokenBalance>) {
        target.value = TransferL2Meta(o.first.account, o.second, o.third)
    }
}
