package app.utils.web3.callback

/** The typed-data listener under the name SignTypedMessageListener implements. */
typealias TypedMessageCallback = app.wallet.core.web3.listener.OnSignTypedMessageListener
