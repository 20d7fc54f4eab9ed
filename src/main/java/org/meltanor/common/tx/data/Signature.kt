package org.meltanor.common.tx.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The L2 (musig) signature of a transaction and the public key that made it, both hex without 0x.
 */
@Keep
@Serializable
data class Signature(
    val pubKey: String,
    val signature: String
)
