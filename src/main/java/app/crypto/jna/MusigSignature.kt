/*
 * Holds a 64-byte signature buffer that JNA hands by reference to the native musig signing call,
 * and maps that call's integer return code to a result enum.
 */
package app.crypto.jna

import com.sun.jna.Structure

internal open class MusigSignature : ByteDataStructure(ByteArray(musigSignatureByteLen)) {

    companion object {
        const val musigSignatureByteLen: Int = 64
    }

    internal class MusigSignatureByReference : MusigSignature(), Structure.ByReference

    /**
     * Returned when invoke function
     * [NativeCryptoLib.zks_crypto_sign_musig]
     */
    enum class MusigSignatureResult {

        SUCCESS,
        MUSIG_MESSAGE_TOO_LONG;

        companion object {
            /**
             * Codes other than 0 and 1 throw IllegalArgumentException, so an unknown native code
             * never passes as success.
             */
            fun fromCode(code: Int) = when (code) {
                0 -> SUCCESS
                1 -> MUSIG_MESSAGE_TOO_LONG
                else -> throw IllegalArgumentException()
            }
        }
    }
}
