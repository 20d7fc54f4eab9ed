package app.upgrade

/** Whether this is a well-formed L1/L2 account address (see AddressValidatorKt). */
fun String.isValidAddress(): Boolean = AddressValidatorKt.isValidAddress(this)

/** [isValidAddress] as a property. */
@get:JvmName("hasValidAddressForm")
val String.isValidAddress: Boolean get() = AddressValidatorKt.isValidAddress(this)
