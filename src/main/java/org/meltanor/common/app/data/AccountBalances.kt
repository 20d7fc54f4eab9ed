/*
 * Serializable pair of an account's balances and its asset outline, kept from shrinking by @Keep.
 */
package org.meltanor.common.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class AccountBalances(
    val balances: Balances,
    val asset: AssetOutline
)
