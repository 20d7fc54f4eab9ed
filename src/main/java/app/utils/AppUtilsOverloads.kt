/*
 * Each function here only reshapes its arguments before calling the matching helper: it moves a
 * receiver into a parameter or the reverse, fills defaults and applies mask bits. None adds logic
 * of its own, so behaviour changes belong in the helpers. The repository extensions choose which
 * getter to call by receiver type.
 */
package app.utils

import androidx.lifecycle.LiveData
import app.crypto.signing.EthMessageSigner
import app.repository.AssetRepository
import app.repository.CommonRepository
import app.repository.FetchRepository
import app.repository.LayerBalance
import app.repository.ObservableDataSource
import app.repository.ObservableRepository
import app.repository.PagedObservableRepository
import app.repository.TokenRepository2
import app.repository.TransRecordRepository
import app.transfer.view.RecordViewItem
import app.upgrade.state.Result
import kotlinx.coroutines.CoroutineScope
import org.meltanor.common.app.data.TokenWithPrice
import org.meltanor.common.app.data.TransFee
import org.meltanor.common.network.data.Pagination
import org.meltanor.common.tx.data.EthSignature
import java.math.BigDecimal
import java.math.RoundingMode

// The forms in which Kotlin callers use the helpers of AppUtils.kt: as plain functions where they
// are extensions there and the reverse, and with the default arguments of the original helpers (a
// count of -1 keeps every digit, a null rounding mode is HALF_UP).

fun <R> dataOrThrow(result: Result<out R>): R = result.dataOrThrow()

fun <R> dataOrNull(result: Result<out R>): R? = result.dataOrNull()

/**
 * Inside the getter, dataOrThrow() with parentheses can only mean the function, so the property
 * does not call itself; the same holds for dataOrNull below.
 */
val <R> Result<out R>.dataOrThrow: R get() = dataOrThrow()

val <R> Result<out R>.dataOrNull: R? get() = dataOrNull()

/**
 * Collects the elements into a list first, then hands that list to the list form of toMapByKey.
 */
fun <K, T> Iterable<T>.toMapByKey(keyGetter: (T) -> K): Map<K, T> = toMapByKey(toList(), keyGetter)

/**
 * A null mode becomes HALF_UP here, so the call below always passes a non-null mode; with every
 * default left in place, formatRoundedDefault(x) hands on (x, -1, HALF_UP, 0).
 */
fun formatRoundedDefault(bigDecimalValue: BigDecimal, count: Int = -1, roundingMode: RoundingMode? = null, mask: Int = 0): String =
    formatRoundedDefault(bigDecimalValue, count, roundingMode ?: RoundingMode.HALF_UP, mask)

/**
 * The mask is fixed at 0 because Kotlin has already filled the defaults; format(decimal) below is
 * the same call with HALF_UP fixed.
 */
fun BigDecimal.formatRoundedDefault(precision: Int = -1, roundingMode: RoundingMode = RoundingMode.HALF_UP): String =
    formatRoundedDefault(this, precision, roundingMode, 0)

fun BigDecimal.format(decimal: Int): String = formatRoundedDefault(this, decimal, RoundingMode.HALF_UP, 0)

/**
 * Same mask rules as AppUtils.formatPercentDefault: with mask 2, digits 5 becomes 2, and with mask
 * 4, withSign true becomes false.
 */
fun formatPercentDefault(value: Double, digits: Int, withSign: Boolean, mask: Int): String =
    formatPercentDefault(value, if (mask and 2 != 0) 2 else digits, if (mask and 4 != 0) false else withSign)

/**
 * No mask is involved, since Kotlin applies digits 2 and no sign itself before the call.
 */
fun Double.formatPercentDefault(digits: Int = 2, withSign: Boolean = false): String = formatPercent(this, digits, withSign)

fun BigDecimal.formatPercent(digits: Int = 2, withSign: Boolean = false): String = formatPercent(this, digits, withSign)

// The repository observers with their default interval (seconds) and the paged record fetch with
// its default page, as extensions of the repositories; AppUtils.kt has them as plain functions.

fun TokenRepository2.observeLiveData(scope: CoroutineScope, limit: Int = 10): LiveData<Result<List<TokenWithPrice>>> =
    getFeeTokensLD(scope, limit)

fun AssetRepository.observeLiveDataDefault(scope: CoroutineScope, limit: Int = 10): LiveData<Result<LayerBalance>> =
    getL2LayerBalanceLD(scope, limit)

/**
 * Returns the single transfer-fee LiveData from getTransFeeLD; no paging happens here.
 */
fun CommonRepository.observeLiveDataPaged(scope: CoroutineScope, limit: Int = 10): LiveData<Result<TransFee>> =
    getTransFeeLD(scope, limit)

/**
 * The defaults ask for the first page of 20 records. The cast is unchecked because generics are
 * erased, so a mismatched element type would fail only where an item is read.
 */
suspend fun TransRecordRepository.fetchWithDefaults(
    flag: Boolean, id: Long, key: String, offset: Int = 0, pageSize: Int = 20
): Result<Pair<List<RecordViewItem>, Pagination>> =
    @Suppress("UNCHECKED_CAST")
    (getTokenTransRecordViewItems(flag, id, key, offset, pageSize) as Result<Pair<List<RecordViewItem>, Pagination>>)

// What AppUtils.kt calls on the repository types it names.

internal fun ObservableRepository.observe(scope: CoroutineScope, limit: Int) = getFeeTokensLD(scope, limit)

/**
 * Same name as the ObservableRepository form; the receiver type decides which getter runs.
 */
internal fun ObservableDataSource.observe(scope: CoroutineScope, limit: Int) = getL2LayerBalanceLD(scope, limit)

internal fun PagedObservableRepository.observePage(scope: CoroutineScope, limit: Int) = getTransFeeLD(scope, limit)

internal suspend fun FetchRepository.fetch(flag: Boolean, id: Long, key: String, offset: Int, pageSize: Int) =
    getTokenTransRecordViewItems(flag, id, key, offset, pageSize)

/**
 * prefixed becomes signMessage's second argument, the flag that AppUtils.signMessageWithDefaults
 * calls hashed.
 */
internal fun EthMessageSigner.sign(message: String, prefixed: Boolean): EthSignature = signMessage(message, prefixed)
