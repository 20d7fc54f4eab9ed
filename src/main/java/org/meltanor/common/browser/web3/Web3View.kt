/*
 * Bridges a DApp page to the wallet. Pages call Bridge on WebView's bridge thread, and each
 * signing or call request becomes a model object that carries its callback id and is posted to the
 * main thread for its listener. The answer returns through executeCallback as script run in the
 * page. Address, chain id and RPC url are plain fields read at each call, so the host may change
 * them after the page loads.
 */
package org.meltanor.common.browser.web3

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.wallet.core.web3.listener.OnEthCallListener
import app.wallet.core.web3.listener.OnSignPersonalMessageListener
import app.wallet.core.web3.listener.OnSignTransactionListener
import app.wallet.core.web3.listener.OnSignTypedMessageListener
import app.wallet.core.web3.listener.SignMessageListener
import app.wallet.core.web3.listener.model.Message
import app.wallet.core.web3.listener.model.TxRequest
import app.wallet.core.web3.listener.model.WalletAddress
import app.wallet.core.web3.listener.model.Web3Call
import java.math.BigInteger
import org.json.JSONObject
import org.web3j.protocol.core.DefaultBlockParameter
import org.web3j.utils.Numeric

/**
 * The DApp browser's WebView. Pages reach the wallet through the JavaScript object
 * `window.meltanor` ([JS_INTERFACE]):
 * - `getAddress()`, `getChainId()`, `getRpcUrl()` answer at once;
 * - `signMessage(id, data)`, `signPersonalMessage(id, data)`, `signTypedMessage(id, json)`,
 *   `signTransaction(id, txJson)` (the eth_sendTransaction object: from, to, value, gas, gasPrice,
 *   nonce, data) and `ethCall(id, callJson, block)` hand the request to the matching listener on the
 *   main thread.
 * Each listener answers through [executeCallback], which runs the page's
 * `executeCallback(id, error, result)`.
 */
class Web3View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    /** The activity showing the page. */
    var activity: Activity? = null
    var chainId: Int = 1
    var rpcUrl: String = ""
    var walletAddress: WalletAddress? = null

    /**
     * A listener left null turns the posted request into a no-op, so the page's callback for that
     * id never runs.
     */
    var onSignMessageListener: SignMessageListener? = null
    var onSignPersonalMessageListener: OnSignPersonalMessageListener? = null
    var onSignTransactionListener: OnSignTransactionListener? = null
    var onSignTypedMessageListener: OnSignTypedMessageListener? = null
    var onEthCallListener: OnEthCallListener? = null

    init {
        // Installed in init so the object exists before any page loads; as an inner class, Bridge
        // reads the view's current fields at each call.
        addJavascriptInterface(Bridge(), JS_INTERFACE)
    }

    /**
     * Runs [function] in the page, a format with the callback id as %1$s and [param] as %2$s (put
     * inside a JavaScript string, so it is escaped for one).
     */
    fun executeCallback(callbackId: Long, function: String, param: String?) {
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again; e.g. a"b\c becomes a\"b\\c.
        val escaped = param?.replace("\\", "\\\\")?.replace("\"", "\\\"")
            ?.replace("\n", "\\n")?.replace("\r", "\\r")
        // e.g. the format executeCallback(%1$s, null, "%2$s") with id 7 and param 0xab gives
        // executeCallback(7, null, "0xab"); a null param is formatted as null.
        val script = String.format(function, callbackId, escaped)
        // evaluateJavascript belongs to the view's thread, so the script is posted there from
        // whatever thread calls this.
        post { evaluateJavascript(script, null) }
    }

    /** `window.meltanor`: called by the page on WebView's bridge thread; listeners run on the main thread. */
    inner class Bridge {

        @JavascriptInterface
        fun getAddress(): String = walletAddress?.address ?: ""

        @JavascriptInterface
        fun getChainId(): Int = chainId

        @JavascriptInterface
        fun getRpcUrl(): String = rpcUrl

        @JavascriptInterface
        fun signMessage(callbackId: Long, data: String?) {
            // url is read inside post, on the main thread where WebView's methods are meant to be
            // called, and records the page the request came from.
            post { onSignMessageListener?.onSignMessage(Message(data ?: "", url, callbackId)) }
        }

        @JavascriptInterface
        fun signPersonalMessage(callbackId: Long, data: String?) {
            post { onSignPersonalMessageListener?.onSignPersonalMessage(Message(data ?: "", url, callbackId)) }
        }

        @JavascriptInterface
        fun signTypedMessage(callbackId: Long, data: String?) {
            post { onSignTypedMessageListener?.onSignTypedMessage(Message(data ?: "", url, callbackId)) }
        }

        @JavascriptInterface
        fun signTransaction(callbackId: Long, txJson: String) {
            // Parsing happens on the bridge thread; malformed JSON or a non-numeric quantity
            // throws here, before anything is posted.
            val tx = JSONObject(txJson)
            // e.g. value "0x10" and gas "21000" parse to 16 and 21000; a missing nonce becomes 0
            // and missing data becomes "0x".
            val request = TxRequest(
                tx.text("to"),
                tx.text("from"),
                quantity(tx.text("value")),
                quantity(tx.text("gasPrice")),
                quantity(tx.text("gas")),
                quantity(tx.text("nonce")).toLong(),
                tx.text("data") ?: "0x",
                callbackId
            )
            post { onSignTransactionListener?.onSignTransaction(request) }
        }

        @JavascriptInterface
        fun ethCall(callbackId: Long, callJson: String, block: String?) {
            // A block of "0x1b4" asks for block 436; other text, such as "pending", is passed on
            // as a block name.
            val call = JSONObject(callJson)
            // JavaScript's undefined arrives as the text "undefined"
            val blockParam = if (block.isNullOrEmpty() || block == "undefined") DefaultBlockParameter.valueOf("latest")
            else if (Numeric.containsHexPrefix(block)) DefaultBlockParameter.valueOf(Numeric.toBigInt(block))
            else DefaultBlockParameter.valueOf(block)
            val request = Web3Call(
                callbackId,
                call.text("to"),
                call.text("data") ?: "0x",
                blockParam
            )
            post { onEthCallListener?.onEthCall(request) }
        }
    }

    companion object {
        /** The name of the page's bridge object, `window.meltanor`. */
        const val JS_INTERFACE = "meltanor"

        /** The key's text; null when missing, JSON null or empty. */
        private fun JSONObject.text(key: String): String? =
            if (isNull(key)) null else optString(key).ifEmpty { null }

        /** A JSON-RPC quantity: 0x-hex or decimal; missing is zero. */
        private fun quantity(text: String?): BigInteger = when {
            text.isNullOrEmpty() -> BigInteger.ZERO
            // A bare "0x" has no digits and counts as zero; e.g. "0x1f" gives 31, and so does
            // "31".
            Numeric.containsHexPrefix(text) -> if (text.length == 2) BigInteger.ZERO else Numeric.toBigInt(text)
            else -> BigInteger(text)
        }
    }
}
