package app.crypto.jna

import com.sun.jna.Library

/**
 * JNA maps each method by its exact name to a symbol in the native library, so these names must
 * not be renamed. Every Int return is a result code decoded by the matching fromCode.
 */
internal interface NativeCryptoLib : Library {

    /**
     * Initializes the native crypto context
     */
    fun zks_crypto_init(): Unit

    /**
     * Compute a private key from seed
     * @param seed the new seed
     * @param seedLen the length of [seed]
     * @param pkResult the new private key
     */
    fun zks_crypto_private_key_from_seed(
        seed: ByteArray,
        seedLen: Long,
        pkResult: PrivateKey.PrivateKeyByReference
    ): Int

    /**
     * Generate public key from private key
     * @param pk the private key used to generate public key
     * @param publicKey the public key
     */
    fun zks_crypto_private_key_to_public_key(
        pk: PrivateKey.PrivateKeyByReference,
        publicKey: PublicKey.PublicKeyByReference
    ): Int

    /**
     * Hash of corresponding public key
     * @param publicKey the generated public key
     * @param pubKeyHash hashed bytes of [publicKey]
     */
    fun zks_crypto_public_key_to_pubkey_hash(
        publicKey: PublicKey.PublicKeyByReference,
        pubKeyHash: PubKeyHash.PubKeyHashByReference
    ): Int

    /**
     * Sign musig message
     * @param privateKey the private key
     * @param message the musig message
     * @param messageLen the message length
     * @param signature the generated signature
     */
    fun zks_crypto_sign_musig(
        privateKey: PrivateKey.PrivateKeyByReference,
        message: ByteArray,
        messageLen: Long,
        signature: MusigSignature.MusigSignatureByReference
    ): Int

}
