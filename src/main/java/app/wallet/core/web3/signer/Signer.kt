package app.wallet.core.web3.signer

import app.wallet.core.web3.listener.model.Message
import app.wallet.core.web3.listener.model.TxRequest

/** Signs what the DApp browser's pages ask for, with the account's key. */
interface Signer {
    /** The 65-byte r|s|v signature of the message, as 0x-hex. */
    fun signMessage(message: Message): String

    /** The signed raw transaction as 0x-hex, ready for eth_sendRawTransaction; null if it fails. */
    fun signTransaction(request: TxRequest): String?
}
