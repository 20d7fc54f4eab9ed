package org.meltanor.common.tx.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Property names are the wire keys. nonce is the one the next transaction must carry;
 * pub_key_hash is the registered L2 key hash, empty until a ChangePubKey.
 */
@Keep
@Serializable
data class L2AccountInfo(
    val id: Int,
    val nonce: Int,
    val pub_key_hash: String
)
