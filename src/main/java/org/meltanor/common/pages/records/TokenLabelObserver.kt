/*
 * On each emitted value, sets the token label to the LP-token string read through the model's
 * context.
 */
package org.meltanor.common.pages.records

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.repository.LpBalance
import org.meltanor.walletv2.R

class TokenLabelObserver<T>(
    private val tokenLabel: MediatorLiveData<String>,
    private val model: TokenL2AssetViewModel
) :
    Observer<T> {
    override fun onChanged(t: T) {
        // A value of any other type throws ClassCastException here.
        val pair = t as LpBalance
        tokenLabel.value = model.context.getString(R.string.lp_token)
    }
}
