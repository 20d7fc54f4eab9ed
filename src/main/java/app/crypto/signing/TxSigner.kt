/*
 * Derives a key pair from the signature that messageSigner returns over a fixed text, then
 * serializes supported transactions to bytes and signs them through the native library. The
 * constructor's native calls must run in order (init, private key from seed, public key from
 * private key, hash of public key), each reading the buffer the step before filled. The private
 * and public key buffers live as long as the signer and are reused by signMessage for every
 * transaction. Each sign method writes a one-byte type tag, then fields formatted by
 * AmountFormatter, and returns a copy of its input carrying the signature.
 */
package app.crypto.signing

import com.sun.jna.Native

import app.crypto.jna.MusigSignature
import app.crypto.jna.NativeCryptoLib
import app.crypto.jna.PrivateKey
import app.crypto.jna.PubKeyHash
import app.crypto.jna.PublicKey

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigInteger

import org.web3j.utils.Numeric
import org.meltanor.common.tx.data.Signature
import org.meltanor.common.tx.data.TxAddLiquidity
import org.meltanor.common.tx.data.TxRemoveLiquidity
import org.meltanor.common.tx.data.TxSwap
import org.meltanor.common.tx.data.TxTransfer
import org.meltanor.common.tx.data.TxWithdraw

import wallet.error.RequestException
import wallet.error.TransactionException
import wallet.error.WalletException

/**
 * This class is used to sign transactions
 */
class TxSigner(messageSigner: EthMessageSigner) {

    /**
     * Holds the JNA proxy once init assigns it; every native call goes through nativeLib!!, which
     * is non-null after construction completes.
     */
    private val loader: NativeCryptoLoader
    private val privateKey: PrivateKey
    private val publicKey: PublicKey
    /**
     * Hex of the 20-byte hash without a 0x prefix, so 40 characters.
     */
    val pubKeyHash: String

    companion object {
        /**
         * The derived keys depend on this exact text: changing any character changes the message
         * whose signature becomes the seed.
         */
        private const val logSendMessage = "Access MeltaNor account.\n\nOnly sign this message for a trusted client!"
    }

    init {
        // Building the loader loads the library and adds its directories to JNA's search path,
        // which Native.load on the next line relies on.
        loader = NativeCryptoLoader()
        // init lib
        loader.nativeLib = Native.load("zks_crypto", NativeCryptoLib::class.java)
        loader.nativeLib!!.zks_crypto_init()
        val ethLogSignature = messageSigner.signMessage(logSendMessage, true)
        // The hex signature text is decoded to raw bytes; these bytes, not the hex string, are the
        // seed.
        val seedBytes = Numeric.hexStringToByteArray(ethLogSignature.signature)

        privateKey = PrivateKey.PrivateKeyByReference()
        // The field is typed PrivateKey, so the cast is needed to match the native signature; it
        // holds because the line above assigned a PrivateKeyByReference.
        val privateKeyResultCode = loader.nativeLib!!.zks_crypto_private_key_from_seed(
                seedBytes, seedBytes.size.toLong(), privateKey as PrivateKey.PrivateKeyByReference)

        // fromCode throws on codes other than 0 or 1, so only SEED_TOO_SHORT becomes a
        // WalletException.
        when (PrivateKey.PrivateKeyResult.fromCode(privateKeyResultCode)) {
            PrivateKey.PrivateKeyResult.SEED_TOO_SHORT -> {
                throw WalletException("Given seed is too short, length must be greater than 32")
            }
            PrivateKey.PrivateKeyResult.SUCCESS -> {}
        }

        publicKey = PublicKey.PublicKeyByReference()
        // Reads the private key buffer filled above and writes into publicKey, which signMessage
        // later hex-encodes into every Signature.
        val pubKeyResultCode = loader.nativeLib!!.zks_crypto_private_key_to_public_key(
                privateKey as PrivateKey.PrivateKeyByReference, publicKey)
        when (PublicKey.PublicKeyResult.fromCode(pubKeyResultCode)) {
            PublicKey.PublicKeyResult.SUCCESS -> {}
            else -> throw UnsupportedOperationException()
        }

        val pubHash = PubKeyHash.PubKeyHashByReference()
        val pubHashResultCode = loader.nativeLib!!.zks_crypto_public_key_to_pubkey_hash(
                publicKey as PublicKey.PublicKeyByReference, pubHash)
        when (PubKeyHash.PubKeyHashResult.fromCode(pubHashResultCode)) {
            PubKeyHash.PubKeyHashResult.SUCCESS -> {}
            else -> throw UnsupportedOperationException()
        }
        // toHexStringNoPrefix writes two characters per byte, so leading zero bytes are kept and
        // the result is always 40 characters.
        pubKeyHash = Numeric.toHexStringNoPrefix(pubHash.data)
    }

    /**
     * Signs the serialized bytes with the stored private key, passing their length explicitly;
     * code 1 becomes a RequestException, and other unknown codes throw IllegalArgumentException
     * from fromCode.
     */
    @Throws(RequestException::class)
    private fun signMessage(message: ByteArray): Signature {
        val signature = MusigSignature.MusigSignatureByReference()
        val signatureResultCode = loader.nativeLib!!.zks_crypto_sign_musig(
                privateKey as PrivateKey.PrivateKeyByReference, message, message.size.toLong(), signature)
        when (MusigSignature.MusigSignatureResult.fromCode(signatureResultCode)) {
            MusigSignature.MusigSignatureResult.SUCCESS -> {}
            MusigSignature.MusigSignatureResult.MUSIG_MESSAGE_TOO_LONG ->
                throw RequestException("Musig message is too long")
        }
        // toHexString adds a 0x prefix that substring(2) removes, so both fields are unprefixed:
        // 64 hex characters of public key and 128 of signature.
        return Signature(
                pubKey = Numeric.toHexStringNoPrefix(publicKey.data),
                signature = Numeric.toHexString(signature.data).substring(2)
        )
    }

    /**
     * 转账签名
     */
    @Throws(RequestException::class, IOException::class)
    fun signTransfer(transfer: TxTransfer): TxTransfer {
        // Type tag 5 comes first; the field order is part of the signed bytes, so reordering any
        // write changes every signature.
        val output = ByteArrayOutputStream().apply {
            // transaction type: transfer
            write(5)
            with(AmountFormatter) {
                write(formatAccountId(transfer.accountId))
                write(formatAddress(transfer.from))
                write(formatAddress(transfer.to))
                write(formatTokenId(transfer.token))
                write(packAmount(BigInteger(transfer.amount)))
                write(formatFeeTokenId(transfer.feeToken))
                write(packFee(BigInteger(transfer.fee)))
                write(formatChainId(transfer.chainId))
                write(formatNonce(transfer.nonce))
            }
        }.toByteArray()
        return transfer.copy(signature = signMessage(output))
    }

    /**
     * 提取签名
     */
    @Throws(RequestException::class, IOException::class)
    fun signWithdraw(withdraw: TxWithdraw): TxWithdraw {
        // Type tag 3; unlike transfer, the amount is written whole as 16 bytes instead of through
        // packAmount.
        val output = ByteArrayOutputStream().apply {
            // transaction type: withdraw
            write(3)
            with(AmountFormatter) {
                write(formatAccountId(withdraw.accountId))
                write(formatAddress(withdraw.from))
                write(formatAddress(withdraw.to))
                write(formatTokenId(withdraw.token))
                val amount = BigInteger(withdraw.amount)
                // full amount, left-padded with zeros to 16 bytes
                write(try {
                    val amountBigIntBytes = amount.toByteArray()
                    ByteArrayOutputStream().run {
                        // Example: 1000 gives toByteArray() of 0x03 0xE8, so 14 zero bytes go
                        // first; for 2^127, toByteArray adds a sign byte, giving 17 bytes, so the
                        // array size is negative, and the catch wraps that exception in
                        // TransactionException.
                        write(ByteArray(16 - amountBigIntBytes.size))
                        write(amountBigIntBytes)
                        toByteArray()
                    }
                } catch (e: Exception) { throw TransactionException(e) })
                write(formatFeeTokenId(withdraw.feeToken))
                write(packFee(BigInteger(withdraw.fee)))
                write(formatChainId(withdraw.chainId))
                write(formatNonce(withdraw.nonce))
            }
        }.toByteArray()
        return withdraw.copy(signature = signMessage(output))
    }

    @Throws(RequestException::class, IOException::class)
    fun signSwap(swap: TxSwap): TxSwap {
        // Type tag 11; the input token and amount come before the output token and minimum output
        // amount.
        val output = ByteArrayOutputStream().apply {
            // transaction type: swap
            write(11)
            with(AmountFormatter) {
                write(formatAccountId(swap.accountId))
                write(formatAddress(swap.from))
                write(formatAddress(swap.to))
                write(formatTokenId(swap.tokenIn))
                write(packAmount(BigInteger(swap.amountIn)))
                write(formatTokenId(swap.tokenOut))
                write(packAmount(BigInteger(swap.amountOutMin)))
                write(formatFeeTokenId(swap.feeToken))
                write(packFee(BigInteger(swap.fee)))
                write(formatChainId(swap.chainId))
                write(formatNonce(swap.nonce))
            }
        }.toByteArray()
        return swap.copy(signature = signMessage(output))
    }

    /**
     * 添加提供流动性交易的签名
     */
    @Throws(RequestException::class, IOException::class)
    fun signAddLiquidity(addLiquidity: TxAddLiquidity): TxAddLiquidity {
        // Type tag 9; each token's desired and minimum amounts follow it, and the liquidity token
        // precedes the fee fields.
        val output = ByteArrayOutputStream().apply {
            // transaction type: add liquidity
            write(9)
            with(AmountFormatter) {
                write(formatAccountId(addLiquidity.accountId))
                write(formatAddress(addLiquidity.from))
                write(formatAddress(addLiquidity.to))
                write(formatTokenId(addLiquidity.tokenA))
                write(packAmount(BigInteger(addLiquidity.amountADesired)))
                write(packAmount(BigInteger(addLiquidity.amountAMin)))
                write(formatTokenId(addLiquidity.tokenB))
                write(packAmount(BigInteger(addLiquidity.amountBDesired)))
                write(packAmount(BigInteger(addLiquidity.amountBMin)))
                write(formatTokenId(addLiquidity.tokenLiquidity))
                write(formatFeeTokenId(addLiquidity.feeToken))
                write(packFee(BigInteger(addLiquidity.fee)))
                write(formatChainId(addLiquidity.chainId))
                write(formatNonce(addLiquidity.nonce))
            }
        }.toByteArray()
        return addLiquidity.copy(signature = signMessage(output))
    }

    /**
     * 移除提供流动性交易的签名
     */
    @Throws(RequestException::class, IOException::class)
    fun signRemoveLiquidity(removeLiquidity: TxRemoveLiquidity): TxRemoveLiquidity {
        // Type tag 10; here the fee fields precede the liquidity token and its amount, the reverse
        // of the add-liquidity layout.
        val output = ByteArrayOutputStream().apply {
            // transaction type: remove liquidity
            write(10)
            with(AmountFormatter) {
                write(formatAccountId(removeLiquidity.accountId))
                write(formatAddress(removeLiquidity.from))
                write(formatAddress(removeLiquidity.to))
                write(formatTokenId(removeLiquidity.tokenA))
                write(packAmount(BigInteger(removeLiquidity.amountAMin)))
                write(formatTokenId(removeLiquidity.tokenB))
                write(packAmount(BigInteger(removeLiquidity.amountBMin)))
                write(formatFeeTokenId(removeLiquidity.feeToken))
                write(packFee(BigInteger(removeLiquidity.fee)))
                write(formatTokenId(removeLiquidity.tokenLiquidity))
                write(packAmount(BigInteger(removeLiquidity.amountLiquidity)))
                write(formatChainId(removeLiquidity.chainId))
                write(formatNonce(removeLiquidity.nonce))
            }
        }.toByteArray()
        return removeLiquidity.copy(signature = signMessage(output))
    }
}
