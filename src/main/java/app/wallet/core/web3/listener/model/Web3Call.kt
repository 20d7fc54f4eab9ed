package app.wallet.core.web3.listener.model

import org.web3j.protocol.core.DefaultBlockParameter

/** A page's eth_call: contract [to], hex call [data], the [block] to run it at, callback [id]. */
class Web3Call(val id: Long, val to: String?, val data: String, val block: DefaultBlockParameter)
