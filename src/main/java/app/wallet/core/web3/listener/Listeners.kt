/*
 * One single-method interface per page request kind. Each is declared a fun interface, so Kotlin
 * callers can pass a lambda, as in SignMessageListener { message -> ... }.
 */
package app.wallet.core.web3.listener

import app.wallet.core.web3.listener.model.Message
import app.wallet.core.web3.listener.model.TxRequest
import app.wallet.core.web3.listener.model.Web3Call

// What Web3View hands a page's requests to, on the main thread; each answers the page through
// Web3View.executeCallback with the id the request carries.

/** eth_sign. */
fun interface SignMessageListener {
    fun onSignMessage(message: Message)
}

/** personal_sign. */
fun interface OnSignPersonalMessageListener {
    fun onSignPersonalMessage(message: Message)
}

/** eth_signTypedData; the message value is the typed data's JSON. */
fun interface OnSignTypedMessageListener {
    fun onSignTypedMessage(message: Message)
}

/** eth_sendTransaction. */
fun interface OnSignTransactionListener {
    /**
     * Receives the whole TxRequest; its id is the callback id the answer must carry.
     */
    fun onSignTransaction(request: TxRequest)
}

/** eth_call. */
fun interface OnEthCallListener {
    /**
     * The request's block says at which block the page wants the call run.
     */
    fun onEthCall(request: Web3Call)
}
