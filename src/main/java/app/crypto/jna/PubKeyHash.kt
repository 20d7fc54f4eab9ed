/*
 * Wraps a 20-byte buffer that the native public-key hashing call fills by reference, with a result
 * enum that knows only code 0.
 */
package app.crypto.jna

import com.sun.jna.Structure

/**
 * Data representation of a public key hash.
 */
internal open class PubKeyHash : ByteDataStructure(ByteArray(pubKeyHashByteLen)) {

    companion object {
        const val pubKeyHashByteLen: Int = 20
    }

    internal class PubKeyHashByReference : PubKeyHash(), Structure.ByReference

    /**
     * Returned when invoke function [NativeCryptoLib.zks_crypto_public_key_to_pubkey_hash]
     */
    enum class PubKeyHashResult {

        SUCCESS;

        companion object {
            /**
             * Every nonzero code throws IllegalArgumentException before a caller's when is
             * reached.
             */
            fun fromCode(code: Int) = when (code) {
                0 -> SUCCESS
                else -> throw IllegalArgumentException()
            }
        }
    }
}
