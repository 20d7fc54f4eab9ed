/*
 * Wraps a 32-byte public key buffer that the native derivation call fills by reference, with a
 * one-value result enum for its return code.
 */
package app.crypto.jna

import com.sun.jna.Structure

internal open class PublicKey : ByteDataStructure(ByteArray(pubkeyByteLen)) {

    companion object {
        const val pubkeyByteLen: Int = 32
    }

    internal class PublicKeyByReference : PublicKey(), Structure.ByReference

    /**
     * Returned when invoke function
     * [NativeCryptoLib.zks_crypto_private_key_to_public_key]
     */
    enum class PublicKeyResult {

        SUCCESS;

        companion object {
            /**
             * Nonzero codes throw rather than map to a value.
             */
            fun fromCode(code: Int) = when (code) {
                0 -> SUCCESS
                else -> throw IllegalArgumentException()
            }
        }
    }
}
