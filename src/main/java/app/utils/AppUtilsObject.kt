/*
 * A static Java facade: each member fills in its defaults and forwards to the package helper
 * imported under a Top alias. The aliases matter because, inside this object, an unqualified call
 * to a name such as md5 would resolve to the member first and call itself. Several Java names
 * share one path, so changing that path changes all of them.
 */
package app.utils

import app.crypto.signing.EthMessageSigner
import app.logging.Logger
import app.upgrade.state.Result
import okhttp3.OkHttpClient
import org.meltanor.common.tx.data.EthSignature
import retrofit2.Retrofit
import java.math.BigDecimal
import java.math.RoundingMode
import app.utils.createJsonRetrofit as createJsonRetrofitTop
import app.utils.createTransRecordRetrofit as createTransRecordRetrofitTop
import app.utils.dataOrNull as dataOrNullTop
import app.utils.dataOrThrow as dataOrThrowTop
import app.utils.formatDollar as formatDollarTop
import app.utils.formatEffectiveString as formatEffectiveStringTop
import app.utils.formatPercent as formatPercentTop
import app.utils.formatPercentDefault as formatPercentDefaultTop
import app.utils.formatRoundedDefault as formatRoundedDefaultTop
import app.utils.formatTimestamp as formatTimestampTop
import app.utils.hexToBytes as hexToBytesTop
import app.utils.md5 as md5Top
import app.utils.roundDouble as roundDoubleTop
import app.utils.roundString as roundStringTop

/**
 * The helpers of AppUtils.kt under the class name app.utils.AppUtils that Java (and some Kotlin)
 * callers use, including the names and the decompiled default-argument forms they call them by:
 * a `mask` bit marks an argument left at its declared default, and a null RoundingMode means
 * HALF_UP.
 */
object AppUtils {
    /**
     * Kotlin callers get count -1 and a null mode by default, so AppUtils.formatRoundedDefault(x)
     * reaches formatRoundedDefaultTop(x, -1, HALF_UP, 0); the mask is forwarded as given.
     */
    @JvmStatic
    fun formatRoundedDefault(bigDecimalValue: BigDecimal, count: Int = -1, roundingMode: RoundingMode? = null, mask: Int = 0): String =
        formatRoundedDefaultTop(bigDecimalValue, count, roundingMode ?: RoundingMode.HALF_UP, mask)

    @JvmStatic
    @JvmName("formatRoundedDefault\$default")
    fun formatRoundedDefaultMasked(value: BigDecimal, count: Int, mode: RoundingMode?, mask: Int): String = formatRoundedDefault(value, count, mode, mask)

    /**
     * formatRounded and formatAmount below are further Java names for that one rounding path.
     */
    @JvmStatic
    fun formatRounded(value: BigDecimal, count: Int, mode: RoundingMode?, mask: Int): String = formatRoundedDefault(value, count, mode, mask)

    @JvmStatic
    fun formatAmount(value: BigDecimal, count: Int, mode: RoundingMode?, mask: Int): String = formatRoundedDefault(value, count, mode, mask)

    /**
     * Unlike the rounding members, count has no default here, so every caller passes it.
     */
    @JvmStatic
    fun formatEffectiveString(value: String, count: Int, mode: RoundingMode? = null, mask: Int = 0): String =
        formatEffectiveStringTop(value, count, mode ?: RoundingMode.HALF_UP)

    /**
     * Bit 2 forces two digits and bit 4 forces no sign, whatever was passed. So mask 6 with digits
     * 4 and withSign true calls formatPercentDefaultTop(value, 2, false), while mask 0 passes both
     * through.
     */
    @JvmStatic
    fun formatPercentDefault(value: Double, digits: Int = 2, withSign: Boolean = false, mask: Int = 0): String =
        formatPercentDefaultTop(value, if (mask and 2 != 0) 2 else digits, if (mask and 4 != 0) false else withSign)

    @JvmStatic
    fun formatPercent(value: Double, digits: Int, withSign: Boolean): String = formatPercentTop(value, digits, withSign)

    @JvmStatic
    fun formatPercent(value: Double, digits: Int, withSign: Boolean, mask: Int): String = formatPercentTop(value, digits, withSign)

    /**
     * BigDecimal values are sent with digits only and no sign flag.
     */
    @JvmStatic
    fun toPercentage(value: BigDecimal, digits: Int): String = formatPercentTop(value, digits)

    @JvmStatic
    fun formatDollar(amount: Double): String = formatDollarTop(amount)

    @JvmStatic
    fun formatTimestamp(timestamp: Long, pattern: String): String = formatTimestampTop(timestamp, pattern)

    @JvmStatic
    fun roundDouble(value: Double, digits: Int): Double = roundDoubleTop(value, digits)

    @JvmStatic
    fun roundString(value: String, digits: Int): String = roundStringTop(value, digits)

    @JvmStatic
    fun md5(text: String): String = md5Top(text)

    @JvmStatic
    fun hexToBytes(hex: String): ByteArray = hexToBytesTop(hex)

    /**
     * Two Java names for one dataOrNull call.
     */
    @JvmStatic
    fun <R> dataOrNull(result: Result<out R>): R? = result.dataOrNullTop()

    @JvmStatic
    fun <R> getDataOrNull(result: Result<out R>): R? = result.dataOrNullTop()

    /** Java calls it as AppUtils.dataOrThrow(result); Kotlin imports it as an extension. */
    @JvmStatic
    fun <R> Result<out R>.dataOrThrow(): R = dataOrThrowTop()

    /** Mask bit 2 leaves `hashed` at the default of [signMessage], true. */
    @JvmStatic
    fun signMessageWithDefaults(signer: EthMessageSigner, message: String, hashed: Boolean, mask: Int, marker: Any?): EthSignature =
        signer.signMessage(message, if (mask and 2 != 0) true else hashed)

    /**
     * Both builders use the caller's OkHttpClient as given and return the helper's Retrofit.
     */
    @JvmStatic
    fun buildRetrofitWithConverter(okHttpClient: OkHttpClient): Retrofit = createJsonRetrofitTop(okHttpClient)

    @JvmStatic
    fun buildRetrofitForTrans(okHttpClient: OkHttpClient): Retrofit = createTransRecordRetrofitTop(okHttpClient)

    /**
     * Logs at error level with a fixed message; the throwable carries the detail.
     */
    @JvmStatic
    fun logException(throwable: Throwable) = Logger.e(throwable, "caught exception")
}
