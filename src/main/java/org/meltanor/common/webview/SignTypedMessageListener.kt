/*
 * Receives typed-message signing requests and only logs the message value; nothing is signed or
 * returned.
 */
package org.meltanor.common.webview

import app.utils.web3.callback.TypedMessageCallback
import app.utils.web3.message.TypedMessage
import app.logging.Logger

object SignTypedMessageListener : TypedMessageCallback {

    override fun onSignTypedMessage(message: TypedMessage) {
        Logger.debug("on sign typed message: ${message.value.toString()}")
    }
}
