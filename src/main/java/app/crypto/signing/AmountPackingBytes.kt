package app.crypto.signing

import java.math.BigInteger

// TxSigner's names, called inside with(AmountFormatter) { ... }: the packed bytes of an amount
// that is already packable. They are extensions, not members, so that the wallet's
// AmountFormatter.packAmount in package app.model.account (the rounded BigInteger, see
// app/model/account/AmountPacking.kt) can share the name; see AmountFormatter.

/** The 5 packed bytes of a packable amount. */
internal fun AmountFormatter.packAmount(amount: BigInteger): ByteArray = packAmountBytes(amount)

/** The 2 packed bytes of a packable fee. */
internal fun AmountFormatter.packFee(fee: BigInteger): ByteArray = packFeeBytes(fee)
