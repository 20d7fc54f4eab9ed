/*
 * Adapts the swap screen's classes to the names its Kotlin helpers call. It adds read-only
 * extensions over SwapFragment, SwapLpMeta, SwapConfirmData and SwapViewModel, a suspend wrapper
 * for pair lookups, and launchers that start the screen's coroutine objects. Each launcher ties
 * its coroutine to a scope, so the work is cancelled with that scope. The token pickers and the
 * refresh routine run on the IO dispatcher. The auth popup coroutine runs on the lifecycle scope's
 * own main-thread dispatcher.
 */
package app.swap

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.repository.LayerBalance
import app.repository.LpCompleteInfo
import app.repository.TokenRepository2
import app.repository.TransRecordRepository
import app.upgrade.state.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.LPToken
import org.meltanor.common.app.data.PairPrice
import org.meltanor.common.app.data.Token
import org.meltanor.common.pages.transactions.swap.SwapViewModel
import java.math.BigDecimal

// The swap screen's pieces under the names its Kotlin helpers use.

/** The pool info and price of a pair, as SwapSetTokensRoutine builds it. */
typealias PoolReserves = SwapLpMeta

/** The swap screen's view model, as its coroutines reach it through the fragment. */
val SwapFragment.history: SwapViewModel get() = viewModel

/**
 * The pair info the meta was built with; it is fixed for that SwapLpMeta, while copy below
 * replaces only the price.
 */
val SwapLpMeta.pair: LpCompleteInfo get() = lpComplete

/** The same pair with a new price (pairPrice and price name the same argument). */
fun SwapLpMeta.copy(pairPrice: PairPrice = this.pairPrice, price: PairPrice = pairPrice) = SwapLpMeta(lpComplete, price)

/** The pool can take a swap only with both reserves and the total supply above zero. */
val SwapLpMeta.isLiquiditySufficient: Boolean get() = hasReserves

/**
 * Given one side of the pair, returns the other side through counterToken.
 */
fun SwapLpMeta.otherToken(token: Token): Token = counterToken(token)

val LpCompleteInfo.token: LPToken get() = lpToken

/**
 * Calls the continuation-taking getLpCompleteInfo as an ordinary suspend call; that default goes
 * on through getLpComplete to loadPairInfo.
 */
suspend fun TokenRepository2.getLpInfo(firstId: Long, secondId: Long): Result<LpCompleteInfo> =
    getLpCompleteInfo(firstId, secondId)

/** The layer balances the swap was quoted against; their account signs the swap. */
val SwapMetaData.accountInfo: LayerBalance get() = layerBalance

val SwapConfirmData.metaData: SwapMetaData get() = meta
/**
 * The decimal form of the input amount.
 */
val SwapConfirmData.amountIn: BigDecimal get() = amountInDecimal
val SwapConfirmData.estimateRate: BigDecimal get() = executionPrice
val SwapConfirmData.amountOutMinDecimal: BigDecimal get() = minReceived
val SwapConfirmData.feeAmount: BigDecimal get() = minFeeAmount
/**
 * A function, not a property: computeAmountOut runs on every call instead of returning a stored
 * value.
 */
fun SwapConfirmData.amountOut(): BigDecimal = computeAmountOut()

/**
 * recordRepo and transRecordRepo both return the same recordsRepo.
 */
val SwapViewModel.recordRepo: TransRecordRepository get() = recordsRepo
val SwapViewModel.transRecordRepo: TransRecordRepository get() = recordsRepo
/**
 * sourceResult is the read-only combined source, while pairPriceSource below returns the mutable
 * state that can be set directly.
 */
val SwapViewModel.sourceResult: LiveData<Result<SwapLpMeta?>> get() = pairInfoCombined
val SwapViewModel.pairPriceSource: MutableLiveData<Result<SwapLpMeta?>> get() = pairPriceState

/** After a tx event: waits, then reloads the balances, the records and the pair price. */
class TxEventRefreshCoroutine(private val viewModel: SwapViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * The whole refresh is done by runSwapTxEvent with the held view model.
     */
    override suspend fun invoke(scope: CoroutineScope) = runSwapTxEvent(viewModel)
}

/** Hides the mask once the success popup closes. */
typealias DismissAction = HideBannerAction

/** The loading dialog shown while the swap is checked and built. */
fun SwapFragment.showLoadingOverlay() = showLoading()

// Starts for the Java listeners: each runs the coroutine body in the given scope.

fun PopupAuthCoroutine.launchIn(owner: LifecycleOwner): Job = owner.lifecycleScope.launch { invoke() }

/**
 * Runs on IO inside the owner's lifecycle scope, so it stops when the owner is destroyed; the body
 * gets the launched coroutine's scope.
 */
fun TokenInSelectCoroutine.launchIn(owner: LifecycleOwner): Job = owner.lifecycleScope.launch(Dispatchers.IO) { invoke(this) }

fun TokenOutSelectCoroutine.launchIn(owner: LifecycleOwner): Job = owner.lifecycleScope.launch(Dispatchers.IO) { invoke(this) }

/**
 * Takes any scope rather than a lifecycle owner, so cancellation follows whatever scope the caller
 * passes.
 */
fun SwapRefreshRoutine.launchIn(scope: CoroutineScope): Job = scope.launch(Dispatchers.IO) { invoke() }
