package app.wallet.core.web3.listener.model

import java.math.BigInteger

/**
 * A transaction a page asks to send (eth_sendTransaction); [to] is null for a contract creation,
 * [data] is hex ("0x" when empty) and [id] is the page's callback id.
 */
class TxRequest(
    val to: String?,
    val from: String?,
    val value: BigInteger,
    val gasPrice: BigInteger,
    val gasLimit: BigInteger,
    val nonce: Long,
    val data: String,
    val id: Long,
)
