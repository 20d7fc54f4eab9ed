package app.utils.web3.message

/** A typed-data request: the value is the typed data's JSON. */
typealias TypedMessage = app.wallet.core.web3.listener.model.Message
