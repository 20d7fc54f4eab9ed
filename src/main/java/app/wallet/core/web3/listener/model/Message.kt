package app.wallet.core.web3.listener.model

/**
 * A page's request to sign data: [value] as the page sent it (hex for eth_sign), the page's [url]
 * and the [callbackId] the reply goes back under.
 */
class Message(val value: String, val url: String?, val callbackId: Long)
