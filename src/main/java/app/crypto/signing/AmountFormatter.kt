/*
 * Stateless helpers that turn values into the fixed-width bytes and the text that the two
 * signatures need. Every packed integer field goes through unsignedBytes, which rejects negatives
 * and values wider than the field, then left-pads the value big-endian. Amounts and fees share one
 * path. toFloat divides by ten until the mantissa fits, and the closestPackable functions return
 * the rounded value. packExact reruns toFloat, refuses any value that rounding would change, and
 * lays the mantissa above the exponent bits.
 */
package app.crypto.signing

import java.math.BigDecimal
import java.math.BigInteger
import org.web3j.utils.Numeric

/**
 * The formats of the two signatures every L2 transaction carries.
 *
 * - The readable text that [CredentialsSigner] signs as an Ethereum personal message: amounts in
 *   token units through [format], nonce and account id of the pubkey registration as 4-byte
 *   big-endian hex through [nonceToBytes] and [accountIdToBytes]. The API server rebuilds this
 *   text from the transaction and recovers the signer, so it must be byte for byte the same.
 * - The packed bytes that [TxSigner] signs with the native (musig) key: fixed-width big-endian
 *   ids, nonce and chain id, 20-byte addresses, and amounts and fees in a packed float form
 *   (mantissa x 10^exponent).
 *
 * Amounts and fees must be packable before they are signed: a wallet first rounds each raw amount
 * down to the closest packable value ([closestPackableAmount], [closestPackableFee]), signs the
 * text of that value and sends it. Packing those values ([packAmountBytes], [packFeeBytes]) is then
 * exact.
 *
 * Kotlin callers name the two steps alike: MeltaNorTxWalletImpl (package app.model.account) calls
 * `AmountFormatter.packAmount(raw)` for the rounded BigInteger, and TxSigner (this package) calls
 * `packAmount(raw)` inside `with(AmountFormatter)` for the bytes. Each resolves to an extension
 * declared in its own package (app/model/account/AmountPacking.kt and AmountPackingBytes.kt here),
 * which is why neither is a member of this object.
 */
object AmountFormatter {

    const val ACCOUNT_ID_BYTES = 4
    const val TOKEN_ID_BYTES = 4
    const val FEE_TOKEN_ID_BYTES = 4
    const val CHAIN_ID_BYTES = 4
    const val NONCE_BYTES = 4
    const val ADDRESS_BYTES = 20

    /**
     * Five exponent bits allow exponents 0 to 31. A value that needs more divisions than that
     * cannot be packed at all.
     */
    const val AMOUNT_EXPONENT_BITS = 5
    const val AMOUNT_MANTISSA_BITS = 35
    const val FEE_EXPONENT_BITS = 5
    const val FEE_MANTISSA_BITS = 11

    /** 5 bytes: 35-bit mantissa, then 5-bit exponent. */
    const val PACKED_AMOUNT_BYTES = (AMOUNT_MANTISSA_BITS + AMOUNT_EXPONENT_BITS) / 8

    /** 2 bytes: 11-bit mantissa, then 5-bit exponent. */
    const val PACKED_FEE_BYTES = (FEE_MANTISSA_BITS + FEE_EXPONENT_BITS) / 8

    // ---- the signed text ----------------------------------------------------------------------

    /**
     * An amount in token units for the signed text: plain digits, no exponent, no grouping,
     * trailing fractional zeros dropped but at least one fractional digit kept, as Ethereum
     * wallets print units: 2 -> "2.0", 1.50 -> "1.5", 0 -> "0.0", 0.000001 -> "0.000001".
     */
    fun format(amount: BigDecimal): String {
        // stripTrailingZeros may leave an exponent, as 100 becomes 1E+2. toPlainString turns it
        // back into "100", which the next line makes "100.0".
        val plain = amount.stripTrailingZeros().toPlainString()
        return if (plain.contains('.')) plain else "$plain.0"
    }

    /** The nonce in the pubkey-registration text: 4 bytes, big-endian (shown as 0x hex). */
    fun nonceToBytes(nonce: Int): ByteArray = unsignedBytes("nonce", nonce.toLong(), NONCE_BYTES)

    /** The account id in the pubkey-registration text: 4 bytes, big-endian (shown as 0x hex). */
    fun accountIdToBytes(accountId: Int): ByteArray = unsignedBytes("account id", accountId.toLong(), ACCOUNT_ID_BYTES)

    // ---- the packed bytes ---------------------------------------------------------------------

    fun formatAccountId(accountId: Int): ByteArray = unsignedBytes("account id", accountId.toLong(), ACCOUNT_ID_BYTES)

    /**
     * Int ids are widened to Long, so a negative id is refused rather than wrapped into four
     * bytes.
     */
    fun formatTokenId(tokenId: Int): ByteArray = unsignedBytes("token id", tokenId.toLong(), TOKEN_ID_BYTES)

    fun formatFeeTokenId(tokenId: Int): ByteArray = unsignedBytes("fee token id", tokenId.toLong(), FEE_TOKEN_ID_BYTES)

    fun formatChainId(chainId: Int): ByteArray = unsignedBytes("chain id", chainId.toLong(), CHAIN_ID_BYTES)

    /**
     * Gives the same bytes as nonceToBytes; formatAccountId likewise matches accountIdToBytes.
     */
    fun formatNonce(nonce: Int): ByteArray = unsignedBytes("nonce", nonce.toLong(), NONCE_BYTES)

    /** A 0x hex address (any letter case) as its 20 bytes. */
    fun formatAddress(address: String): ByteArray {
        val bytes = try {
            Numeric.hexStringToByteArray(address)
        } catch (e: RuntimeException) {
            // Parse failures from Numeric surface as IllegalArgumentException naming the address.
            throw IllegalArgumentException("not a hex address: $address", e)
        }
        // Any hex string that decodes to other than 20 bytes, such as one of 38 or 42 hex digits,
        // is refused.
        require(bytes.size == ADDRESS_BYTES) { "an address is $ADDRESS_BYTES bytes: $address" }
        return bytes
    }

    // ---- packed amounts and fees --------------------------------------------------------------

    /** The largest amount <= [amount] that packs into 35 bits of mantissa and 5 of exponent. */
    fun closestPackableAmount(amount: BigInteger): BigInteger =
        toFloat(amount, AMOUNT_EXPONENT_BITS, AMOUNT_MANTISSA_BITS).value()

    /** The largest fee <= [fee] that packs into 11 bits of mantissa and 5 of exponent. */
    fun closestPackableFee(fee: BigInteger): BigInteger =
        toFloat(fee, FEE_EXPONENT_BITS, FEE_MANTISSA_BITS).value()

    /**
     * Compares the value with its rounded form, so 12345 is packable as an amount but not as a
     * fee, which rounds to 12340. A negative or oversized value throws instead of returning false.
     */
    fun isAmountPackable(amount: BigInteger): Boolean = closestPackableAmount(amount) == amount

    fun isFeePackable(fee: BigInteger): Boolean = closestPackableFee(fee) == fee

    /** The 5 packed bytes of an amount; it must be packable ([closestPackableAmount]). */
    fun packAmountBytes(amount: BigInteger): ByteArray =
        packExact("amount", amount, AMOUNT_EXPONENT_BITS, AMOUNT_MANTISSA_BITS)

    /** The 2 packed bytes of a fee; it must be packable ([closestPackableFee]). */
    fun packFeeBytes(fee: BigInteger): ByteArray =
        packExact("fee", fee, FEE_EXPONENT_BITS, FEE_MANTISSA_BITS)

    // ---- helpers ------------------------------------------------------------------------------

    private class PackedFloat(val mantissa: BigInteger, val exponent: Int) {
        fun value(): BigInteger = mantissa.multiply(BigInteger.TEN.pow(exponent))
    }

    /** Rounds down: drops decimal digits until the rest fits the mantissa. */
    private fun toFloat(value: BigInteger, exponentBits: Int, mantissaBits: Int): PackedFloat {
        // Negative values are refused; zero packs as mantissa 0 and exponent 0.
        require(value.signum() >= 0) { "a negative amount cannot be packed: $value" }
        val maxExponent = (1 shl exponentBits) - 1
        val maxMantissa = BigInteger.ONE.shiftLeft(mantissaBits).subtract(BigInteger.ONE)
        var mantissa = value
        var exponent = 0
        // Each division drops the lowest decimal digit. An amount of 123456789012345 exceeds the
        // 35-bit limit 34359738367 and needs four divisions: mantissa 12345678901, exponent 4,
        // value 123456789010000.
        while (mantissa > maxMantissa) {
            mantissa = mantissa.divide(BigInteger.TEN)
            exponent++
        }
        require(exponent <= maxExponent) { "too large to pack: $value" }
        return PackedFloat(mantissa, exponent)
    }

    private fun packExact(what: String, value: BigInteger, exponentBits: Int, mantissaBits: Int): ByteArray {
        val float = toFloat(value, exponentBits, mantissaBits)
        // If toFloat had to drop a nonzero digit, the packed bytes would mean a smaller value than
        // the one given, so that case is refused.
        require(float.value() == value) {
            "$what $value is not packable; sign its closest packable value ${float.value()}"
        }
        // The mantissa sits in the high bits and the exponent in the low bits. A fee of 12340
        // packs as 1234 and 1: 1234 shifted left by 5 is 39488, and or 1 gives 39489, the bytes
        // 0x9A 0x41.
        val packed = float.mantissa.shiftLeft(exponentBits).or(BigInteger.valueOf(float.exponent.toLong()))
        // Both bit totals are whole bytes, 40 and 16, and the mantissa limit keeps the packed
        // value within them.
        return unsignedBytes(what, packed, (exponentBits + mantissaBits) / 8)
    }

    private fun unsignedBytes(what: String, value: Long, size: Int): ByteArray =
        unsignedBytes(what, BigInteger.valueOf(value), size)

    /** Big-endian, left-padded with zeros to exactly [size] bytes. */
    private fun unsignedBytes(what: String, value: BigInteger, size: Int): ByteArray {
        // bitLength ignores the sign byte, so a value that fills all size*8 bits, like 4294967295
        // in 4 bytes, still fits.
        require(value.signum() >= 0 && value.bitLength() <= size * 8) { "$what $value does not fit $size bytes" }
        val raw = value.toByteArray() // may carry one leading sign byte
        val out = ByteArray(size)
        val take = minOf(raw.size, size)
        // Copies the last take bytes to the end of out. 4294967295 gives five raw bytes, 00 FF FF
        // FF FF, and with size 4 the leading 00 is skipped. 200 gives 00 C8 and lands as 00 00 00
        // C8.
        System.arraycopy(raw, raw.size - take, out, size - take, take)
        return out
    }
}
