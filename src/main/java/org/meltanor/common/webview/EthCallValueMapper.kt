/*
 * Maps an EthCall response to its raw value string, as an RxJava mapping function.
 */
package org.meltanor.common.webview

import org.web3j.protocol.core.methods.response.EthCall
import io.reactivex.rxjava3.functions.Function

object EthCallValueMapper : Function<EthCall, String> {

    override fun apply(t: EthCall) = t.value
}
