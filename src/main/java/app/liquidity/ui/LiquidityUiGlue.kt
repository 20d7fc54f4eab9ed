/*
 * Extension forwards that let the liquidity coroutines use their own names for observer fields and
 * TokenRepository2 calls. Each one only reads a property or calls one repository method, with no
 * logic or caching added.
 */
package app.liquidity.ui

import app.repository.LpCompleteInfo
import app.repository.TokenRepository2
import app.upgrade.state.Result
import org.meltanor.common.pages.transactions.liquidity.FeeTokenLoadObserver
import org.meltanor.common.pages.transactions.liquidity.PositionListObserver
import org.meltanor.common.pages.transactions.liquidity.QueryChangeObserver
import org.meltanor.common.pages.transactions.liquidity.RemoveLiquidityViewModel

// The liquidity screens' helpers under the names their coroutines use.

/** Loads the prices of the listed pairs into the observer's LiveData. */
suspend fun RelatedPairPricesCoroutine.run() = invoke()

val PositionListObserver.liveData get() = target

/** Where the pair prices come from. */
val PositionListObserver.repo: TokenRepository2 get() = model.tokenRepo

/** The pairs' remote source: the token repository itself. */
val TokenRepository2.remote: TokenRepository2 get() = this

/**
 * Passes the list unchanged to getPairsPrices; an empty list is passed through as is.
 */
suspend fun TokenRepository2.loadPairPrices(pairIds: List<Long>) = getPairsPrices(pairIds)

/** The pool of the LP token [pairId]. */
suspend fun TokenRepository2.getLpRecord(pairId: Long): Result<LpCompleteInfo> = getLpCompleteSingle(pairId)

val QueryChangeObserver.viewModel get() = owner

/**
 * The declared type pins the result to RemoveLiquidityViewModel.
 */
val FeeTokenLoadObserver.viewModel: RemoveLiquidityViewModel get() = model
