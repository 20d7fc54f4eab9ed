/*
 * Signs page requests locally and returns 0x hex, ready to hand back to the page. Messages get
 * web3j's prefixed signature, and transactions are encoded as raw signed transactions. The key is
 * parsed once, when the signer is built.
 */
package app.wallet.core.web3.signer

import app.wallet.core.web3.listener.model.Message
import app.wallet.core.web3.listener.model.TxRequest
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import org.web3j.crypto.Credentials
import org.web3j.crypto.RawTransaction
import org.web3j.crypto.Sign
import org.web3j.crypto.TransactionEncoder
import org.web3j.utils.Numeric

/** A [Signer] over one private key; transactions are signed for [chainId] (EIP-155). */
class PrivateKeySigner(privateKey: String, private val chainId: Long) : Signer {

    /**
     * A malformed key fails here, at construction, rather than at the first signature.
     */
    private val credentials: Credentials = Credentials.create(privateKey)

    /**
     * Signs with the Ethereum signed-message prefix. A 0x-hex value is signed as the bytes it
     * encodes, anything else as its UTF-8 text.
     */
    override fun signMessage(message: Message): String {
        val value = message.value
        // These checks keep odd-length or non-hex 0x text away from hexStringToByteArray. "0x1234"
        // is signed as two bytes, while "0x123" and "0x12zz" are signed as their UTF-8 characters,
        // and "0x" alone signs zero bytes.
        val bytes = if (Numeric.containsHexPrefix(value) && value.length % 2 == 0 &&
            value.substring(2).all { Character.digit(it, 16) >= 0 }
        ) {
            Numeric.hexStringToByteArray(value)
        } else {
            value.toByteArray(StandardCharsets.UTF_8)
        }
        val sig = Sign.signPrefixedMessage(bytes, credentials.ecKeyPair)
        // r, s and v joined give the 65-byte signature (32 + 32 + 1).
        return Numeric.toHexString(sig.r + sig.s + sig.v)
    }

    override fun signTransaction(request: TxRequest): String? {
        // Nonce, gas and value come straight from the page's request; nothing is looked up from
        // the node here.
        val raw = RawTransaction.createTransaction(
            BigInteger.valueOf(request.nonce),
            request.gasPrice,
            request.gasLimit,
            request.to ?: "",
            request.value,
            request.data
        )
        // Signing with chainId folds the chain into v, so the transaction is valid only on that
        // chain; the hex is the raw signed transaction.
        return Numeric.toHexString(TransactionEncoder.signMessage(raw, chainId, credentials))
    }
}
