package app.model.account

import app.crypto.signing.AmountFormatter
import java.math.BigInteger

// MeltaNorTxWalletImpl's names. AmountFormatter.packAmount / packFee here round a raw amount down
// to the closest value the L2 can pack; the wallet signs the text of that value and sends it.
// TxSigner, in package app.crypto.signing, uses the same names for the packed bytes of such a
// value (app/crypto/signing/AmountPackingBytes.kt); each package sees only its own.

/** The largest amount <= [amount] that the L2 can pack. */
internal fun AmountFormatter.packAmount(amount: BigInteger): BigInteger = closestPackableAmount(amount)

/** The largest fee <= [fee] that the L2 can pack. */
internal fun AmountFormatter.packFee(fee: BigInteger): BigInteger = closestPackableFee(fee)
