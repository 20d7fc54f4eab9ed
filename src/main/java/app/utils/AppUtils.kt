package app.utils

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import androidx.lifecycle.LiveData

import app.upgrade.state.Result
import app.encoding.entry.Entry
import app.encoding.entry.EntryWriter
import app.repository.FetchRepository
import app.repository.ObservableDataSource
import app.repository.ObservableRepository
import app.repository.PagedObservableRepository
import app.crypto.signing.EthMessageSigner

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

import retrofit2.Retrofit

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.nio.charset.Charset
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

import org.meltanor.common.app.data.TransRecord
import org.meltanor.common.tx.data.EthSignature

import kotlinx.coroutines.CoroutineScope

/** Emits [Unit] every [periodMillis] seconds after waiting [initialDelayMillis] seconds (callers pass seconds). */
fun createFlow(periodMillis: Int, initialDelayMillis: Int): Flow<Unit> = flow {
    // The flow never completes on its own, so it stops only when the collector is cancelled;
    // createFlow(5, 2) emits at about 2s, 7s, 12s and so on, with the wait measured after each
    // emit returns.
    delay(initialDelayMillis * 1000L)
    while (true) {
        emit(Unit)
        delay(periodMillis * 1000L)
    }
}

fun formatPercent(toPercentage: BigDecimal, digits: Int, withSign: Boolean = false): String {
    // The value goes through its plain string and then Double, so 0.1234 with digits 2 becomes
    // 12.34 and then "12.34%"; the 0.0 fallback is used only if that string does not parse.
    val plain: String = toPercentage.toPlainString()
    val number: Double? = plain.toDoubleOrNull()
    return formatPercent(if (number != null) number else 0.0, digits, withSign)
}

/**
 * roundDouble returns a Double, so 3.456 gives "$3.46" but 3.0 gives "$3.0", not "$3.00".
 */
fun formatDollar(amount: Double): String = "$" + roundDouble(amount, 2)

/**
 * Keys are kept in list order; if two items share a key, the later item replaces the value but the
 * key keeps its first position.
 */
fun <K, T> toMapByKey(list: List<T>, keyGetter: (T) -> K): Map<K,T> {
    val map: LinkedHashMap<K, T> = LinkedHashMap()
    for (item in list) {
        map[keyGetter(item)] = item
    }
    return map
}

    /**
     * Scales by 100 before rounding, so 0.05 with digits 1 and withSign gives "+5.0%"; only
     * positive values get "+", because negatives already carry "-" and zero gets no sign.
     */
    fun formatPercent(value: Double, digits: Int, withSign: Boolean) = "${roundDouble(value * 100.0, digits)}%".let { if (withSign) (if (value > 0.0) "+" else "")+it else it }
fun formatPercentDefault(value: Double, digits: Int = 2, withSign: Boolean = false): String = formatPercent(value, digits, withSign)

/**
 * Only a lowercase "0x" prefix counts, and "0x" on its own is accepted even though no digits
 * follow.
 */
fun isHexString(hex: String): Boolean = hex.length > 1 && hex.get(0) == '0' && hex.get(1) == 'x'

fun stripHexPrefix(hex: String): String = if (hex.length > 1 && hex.get(0) == '0' && hex.get(1) == 'x') hex.substring(2) else hex

fun decryptAes(encrypted: String, secretKey: String, transformation: String = "AES/ECB/PKCS5Padding"): String {
    // Flag 2 is Base64.NO_WRAP, matching the encoding done in encryptAes, so the input must not
    // contain line breaks.
    val decoded: ByteArray = Base64.decode(encrypted, 2)
    val charset: Charset = Charsets.UTF_8
    val keyBytes: ByteArray = secretKey.toByteArray(charset)
    // The key is the raw UTF-8 bytes of secretKey, so it must encode to 16, 24 or 32 bytes or
    // cipher.init throws.
    val spec: SecretKeySpec = SecretKeySpec(keyBytes, "AES")
    val cipher = Cipher.getInstance(transformation)
    // Mode 2 is Cipher.DECRYPT_MODE; with the default ECB transformation no IV is needed, and a
    // wrong key or damaged input makes doFinal throw.
    cipher.init(2, spec)
    val decrypted: ByteArray = cipher.doFinal(decoded)
    return String(decrypted, charset)
}

fun encryptAes(plainText: String, secretKey: String, transformation: String = "AES/ECB/PKCS5Padding"): String {
    val charset: Charset = Charsets.UTF_8
    val input: ByteArray = plainText.toByteArray(charset)
    val keyBytes: ByteArray = secretKey.toByteArray(charset)
    val spec: SecretKeySpec = SecretKeySpec(keyBytes, "AES")
    val cipher = Cipher.getInstance(transformation)
    // Mode 1 is Cipher.ENCRYPT_MODE; the ciphertext is Base64-encoded with NO_WRAP so the result
    // is a single line that decryptAes can read back.
    cipher.init(1, spec)
    val encoded: ByteArray = Base64.encode(cipher.doFinal(input), 2)
    return String(encoded, charset)
}

/**
 * The timestamp is in epoch milliseconds and is formatted in the device's default locale and time
 * zone; a malformed pattern throws.
 */
fun formatTimestamp(timestamp: Long, pattern: String): String = SimpleDateFormat(pattern).format(Date(timestamp))

/**
 * Both Error and Loading map to null, so callers cannot tell them apart from this result.
 */
fun <R> Result<out R>.dataOrNull():R? = if (this is Result.Error || this is Result.Loading) null else (this as Result.Success<R>).data

/**
 * Error rethrows its own exception, while Loading raises an IllegalStateException from error().
 */
fun <R> Result<out R>.dataOrThrow():R = if (this is Result.Error) throw this.exception else if (this is Result.Loading) throw error("Loading state not support here") else (this as Result.Success<R>).data

/**
 * "0x1f" parses as hex to 31 and "42" as decimal; "0x", "abc" or an empty string all give null
 * instead of throwing.
 */
fun parseBigInteger(value: String?): BigInteger?{
    if (value == null || TextUtils.isEmpty(value)) {
        return null
    }
    return try {
        val hex: Boolean = isHexString(value)
        val digits = if (hex) (if (isHexString(value)) value.substring(2) else value) else value
        BigInteger(digits, if (hex) 16 else 10)
    } catch (exception: NullPointerException) {
        null
    } catch (exception: NumberFormatException) {
        null
    }
}

fun md5(text: String): String {
    val bytes: ByteArray = text.toByteArray(Charsets.UTF_8)
    val digest: ByteArray = MessageDigest.getInstance("MD5").digest(bytes)
    var result = ""
    // Each byte becomes two lowercase hex digits, and a negative byte such as -1 formats as "ff",
    // so the result is always 32 characters.
    for (byte in digest) {
        result += "%02x".format(byte)
    }
    return result
}

fun createJsonRetrofit(okHttpClient: OkHttpClient): Retrofit {
    val contentType: MediaType = "application/json".toMediaType()
    // With ignoreUnknownKeys, response fields that the target class does not declare are skipped
    // instead of failing decoding.
    val json = Json { ignoreUnknownKeys = true }
    return Retrofit.Builder()
        .baseUrl(apiBaseUrl)
        .addConverterFactory(json.asConverterFactory(contentType))
        .client(okHttpClient)
        .build()
}

fun createTransRecordRetrofit(okHttpClient: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(apiBaseUrl)
        .addConverterFactory(TransRecord.converterFactory)
        .client(okHttpClient)
        .build()
}

fun formatEffective(decimal: BigDecimal, count: Int, roundingMode: RoundingMode): String {
    var value = decimal
    // A negative count skips rounding entirely and only trims trailing zeros.
    if (count >= 0) {
        // FLOOR sends values in (-1, 0) to an integer part of -1, so they take the setScale(count)
        // branch rather than the significant-digit branch.
        val integerPart: BigDecimal = value.setScale(0, RoundingMode.FLOOR)
        // Whole numbers skip rounding, so 5.000 keeps its value and is only trimmed to "5".
        if (value.compareTo(integerPart) != 0) {
            if (integerPart.compareTo(BigDecimal.ZERO) == 0) {
                // Keep `count` digits starting at the first significant fraction digit
                val decimalPart: BigDecimal = value.subtract(integerPart)
                val decimalPartStr: String = decimalPart.toPlainString()
                val length: Int = decimalPartStr.length
                var firstDigitIndex: Int = 0
                while (true) {
                    if (firstDigitIndex >= length) {
                        firstDigitIndex = -1
                        break
                    }
                    val charAt: Char = decimalPartStr.get(firstDigitIndex)
                    if (charAt != '0' && charAt != '.') {
                        break
                    }
                    firstDigitIndex++
                }
                if (firstDigitIndex != -1) {
                    // Subtracting the "0." prefix turns the index into the count of leading
                    // fraction zeros: for 0.000123456 the first nonzero digit is at 5, giving 3,
                    // so count 2 gives scale 5 and HALF_UP yields 0.00012.
                    firstDigitIndex -= 2
                    val scale: Int = firstDigitIndex + count
                    // maxScale is the number of fraction digits already present, so the scale is
                    // never raised past them and adds no zeros.
                    var maxScale: Int = decimalPartStr.length - 2
                    if (maxScale < 0) {
                        maxScale = 0
                    }
                    value = value.setScale(if (scale > maxScale) maxScale else scale, roundingMode)
                }
            } else {
                // With a nonzero integer part, count is a plain number of decimal places: 12.3456
                // with count 2 and HALF_UP gives 12.35.
                value = value.setScale(count, roundingMode)
            }
        }
    }
    var plain: String = value.toPlainString()
    if (plain.contains(".")) {
        // Trailing zeros are dropped only when a point is present, so "1.2300" becomes "1.23" and
        // "5." becomes "5", while "100" is untouched.
        plain = plain.trimEnd('0')
        if (plain.endsWith(".")) {
            plain = plain.trim('.')
        }
    }
    return if (plain.isBlank()) "0" else plain
}

fun formatRoundedDefault(decimal: BigDecimal, count: Int, mode: RoundingMode, mask: Int): String {
    // Bit 1 of mask forces count to -1, so no rounding is done; bit 2 replaces the mode with
    // HALF_UP, regardless of the count and mode passed.
    val scale: Int = if (mask and 1 != 0) -1 else count
    val effectiveMode: RoundingMode = if (mask and 2 != 0) RoundingMode.HALF_UP else mode
    return formatEffective(decimal, scale, effectiveMode)
}

fun roundDouble(value: Double, digits: Int): Double {
    val formatted: String = String.format(Locale.US, "%." + digits + "f", value)
    return formatted.toDouble()
}

fun roundString(round: String, digits: Int): String {
    // Zero digits truncates toward zero through toBigInteger, so "7.9" gives "7" and "-7.9" gives
    // "-7"; text that does not parse gives "0".
    if (digits == 0) {
        val decimal: BigDecimal? = round.toBigDecimalOrNull()
        if (decimal != null) {
            val integer: BigInteger = decimal.toBigInteger()
            return integer.toString()
        }
        return "0"
    }
    val parsed: Double? = round.toDoubleOrNull()
    // Text that does not parse rounds as 0.0, so "abc" with digits 2 yields "0.0".
    val rounded: Double = roundDouble(if (parsed != null) parsed else 0.0, digits)
    return BigDecimal(rounded.toString()).toString()
}

fun formatEffectiveString(value: String, count: Int, mode: RoundingMode = RoundingMode.HALF_UP): String {
    var decimal: BigDecimal? = value.toBigDecimalOrNull()
    // Text that does not parse is treated as zero and formats as "0".
    if (decimal == null) {
        decimal = BigDecimal.ZERO
    }
    return formatEffective(decimal, count, mode)
}

/**
 * Messages are hashed before signing unless hashed is false.
 */
fun EthMessageSigner.signMessage(message: String, hashed: Boolean = true): EthSignature = sign(message, hashed)

fun toByteArray(entries: Array<Entry>): ByteArray {
    val byteArrayOutputStream: ByteArrayOutputStream = ByteArrayOutputStream()
    EntryWriter(byteArrayOutputStream)
    if (entries.isNotEmpty()) {
        throw NullPointerException()
    }
    return byteArrayOutputStream.toByteArray()
}

fun joinToBytes(entries: Array<Entry>): ByteArray {
    val builder: StringBuilder = StringBuilder()
    for (i in entries.indices) {
        // Each entry is written as two null values separated by a space
        builder.append(null as String?)
        builder.append(" ")
        builder.append(null as String?)
    }
    return builder.toString().toByteArray()
}

/**
 * Applies a default limit of 10 before delegating to the repository.
 */
fun observeLiveData(repository: ObservableRepository, scope: CoroutineScope, limit: Int = 10): LiveData<*> {
    return repository.observe(scope, limit)
}

fun observeLiveDataDefault(dataSource: ObservableDataSource, scope: CoroutineScope, limit: Int = 10): LiveData<*> {
    return dataSource.observe(scope, limit)
}

/**
 * Supplies offset 0 and page size 20 as defaults for the first page.
 */
suspend fun fetchWithDefaults(repository: FetchRepository, flag: Boolean, id: Long, key: String, offset: Int = 0, pageSize: Int = 20): Any? {
    return repository.fetch(flag, id, key, offset, pageSize)
}

fun observeLiveDataPaged(repository: PagedObservableRepository, scope: CoroutineScope, limit: Int = 10): LiveData<*> {
    return repository.observePage(scope, limit)
}

fun hexToBytes(hex: String): ByteArray {
    // Works on the digits after stripHexPrefix, so "0xabc" and "abc" give the same bytes.
    val digits: String = stripHexPrefix(hex)
    val length: Int = digits.length
    if (length == 0) {
        return ByteArray(0)
    }
    var i: Int = 0
    val bytes: ByteArray
    // "abc" has length 3, so it yields 2 bytes: 0x0a from the lone leading digit, then 0xbc.
    if (length % 2 != 0) {
        // An odd leading digit becomes its own byte
        bytes = ByteArray(length / 2 + 1)
        bytes[0] = Character.digit(digits.get(0), 16).toByte()
        i = 1
    } else {
        bytes = ByteArray(length / 2)
    }
    while (i < length) {
        val next: Int = i + 1
        // next / 2 lands on the right slot in both cases: with even length, i = 0 and 2 map to 0
        // and 1; with odd length, i = 1 and 3 map to 1 and 2, after the lone digit in slot 0.
        val index: Int = next / 2
        val high: Int = Character.digit(digits.get(i), 16) shl 4
        bytes[index] = (high + Character.digit(digits.get(next), 16)).toByte()
        i += 2
    }
    return bytes
}

fun readRawResource(context: Context, resId: Int): String {
    var bytes: ByteArray = ByteArray(0)
    try {
        val openRawResource: InputStream = context.getResources().openRawResource(resId)
        // The buffer is sized from available() and filled by a single read, so the whole resource
        // must be readable in one call.
        bytes = ByteArray(openRawResource.available())
        val read: Int = openRawResource.read(bytes)
        if (read < 1) {
            throw IOException("Nothing is read.")
        }
    } catch (exception: Exception) {
        // Any failure, including an empty read, is only logged, and the method still returns a
        // string built from the buffer, which is empty if opening failed.
        Log.d("READ_JS_TAG", "Ex", exception)
    }
    return String(bytes)
}

/** Suspends, then resumes with [exception] from a task dispatched on [Dispatchers.Default]. */
suspend fun suspendWithError(exception: Exception) {
    // Returning COROUTINE_SUSPENDED makes the caller truly suspend, so the exception is delivered
    // only after control has passed through a Default worker thread.
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        Dispatchers.Default.dispatch(continuation.context, Runnable {
            // intercepted() sends the resumption through the caller's own dispatcher, so the
            // exception is thrown in the caller's context rather than on the Default thread.
            continuation.intercepted().resumeWithException(exception)
        })
        COROUTINE_SUSPENDED
    }
}
