/*
 * Wraps a 32-byte private key buffer that the native seed call fills through the ByReference
 * subclass, and maps that call's return code: 0 is success, 1 means the seed was too short.
 */
package app.crypto.jna

import com.sun.jna.Structure

/**
 * Private key for MeltaNor
 */
internal open class PrivateKey : ByteDataStructure(ByteArray(privateKeyByteLen)) {

    companion object {
        const val privateKeyByteLen: Int = 32
    }

    internal class PrivateKeyByReference : PrivateKey(), Structure.ByReference

    /**
     * Returned when invoke function
     * [NativeCryptoLib.zks_crypto_private_key_from_seed]
     */
    enum class PrivateKeyResult {

        SUCCESS,
        SEED_TOO_SHORT;

        companion object {
            /**
             * Any other code throws IllegalArgumentException, which is why a caller's when over
             * the result needs no else branch.
             */
            fun fromCode(code: Int) = when (code) {
                0 -> SUCCESS
                1 -> SEED_TOO_SHORT
                else -> throw IllegalArgumentException()
            }
        }
    }
}
