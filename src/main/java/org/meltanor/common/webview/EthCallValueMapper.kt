package org.meltanor.common.webview

import org.web3j.protocol.core.methods.response.EthCall

object EthCallValueMapper : z0.a.k.e.b<EthCall, String> {

    /**
     * Each EthCall response is reduced to its value string.
     */
    override fun apply(t: EthCall) = t.value
}
