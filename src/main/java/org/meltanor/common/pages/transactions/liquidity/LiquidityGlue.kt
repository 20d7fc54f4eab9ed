/*
 * Adapts observer classes, mappers and data constructors to the exact types and argument names the
 * liquidity view models call them with. The generic factories hand a MediatorLiveData on under the
 * element type its observer's constructor is written against. Because generics are erased at
 * runtime, none of these casts can fail when made; a wrong element type would only surface later,
 * where a value is read. The other functions pass their arguments positionally to constructors in
 * app.liquidity.ui and app.model.account. The extension properties expose existing members under
 * the names the view models read.
 */
package org.meltanor.common.pages.transactions.liquidity

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import app.liquidity.ui.AddLiquidityConfirmData
import app.liquidity.ui.AddLiquidityMetaData
import app.liquidity.ui.RemoveLiquidityMeta
import app.repository.LayerBalance
import app.repository.LpBalance
import app.repository.LpCompleteInfo
import app.repository.TokenBalance
import java.math.BigDecimal
import java.math.BigInteger
import org.meltanor.common.app.data.LPToken
import org.meltanor.common.app.data.Token
import org.meltanor.common.database.Account
import org.meltanor.common.app.data.PairPrice
import app.upgrade.state.Result

// The liquidity view models' observers and mappers for the typed LiveData they are built on;
// each only writes what its source hands it, so the casts hold.

/** Forwards the layer balances of either source into the merged LiveData. */
typealias LayerBalanceObserver<T> = ValueForwarder<T>

/** A LiveData mapped through one of the Function mappers of this package. */
fun <X, Y> LiveData<X>.map(mapper: Function<X, Y>): LiveData<Y> = Transformations.map(this, mapper)

/**
 * Any Result<T> mediator is treated as holding Result<Unit?>, so a single observer type can serve
 * results of every payload type.
 */
@Suppress("UNCHECKED_CAST")
fun <T> ResetObserver(target: MediatorLiveData<Result<T>>) = ResetObserver(target as MediatorLiveData<Result<Unit?>>)

/**
 * Only nullability changes here: the mediator is passed on as holding T?, the type the observer's
 * constructor takes.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> SuccessForwarder(target: MediatorLiveData<T>) = SuccessForwarder<T>(target as MediatorLiveData<T?>)

/**
 * The non-null mediator is passed on as holding AddLiquidityConfirmData?, so the observer is typed
 * to write a nullable value.
 */
@Suppress("UNCHECKED_CAST")
fun PairSelectionObserver(target: MediatorLiveData<AddLiquidityConfirmData>) =
    PairSelectionObserver(target as MediatorLiveData<AddLiquidityConfirmData?>)

/** RemoveLiquidityMeta under the argument names PairPriceMapper passes. */
fun RemoveLiquidityMeta(pair: LpCompleteInfo, lpBalance: LayerBalance, pairPrice: PairPrice, slippage: BigDecimal, feeBalance: TokenBalance) =
    app.liquidity.ui.RemoveLiquidityMeta(pair, lpBalance, pairPrice, slippage, feeBalance)

/**
 * RemoveLiquidityConfirmData under the argument names RemoveAmountMapper passes. The mapper hands
 * over the view model's amounts tuple in its order - percentage, amount A, amount B, LP amount -
 * which is the constructor's order after meta, whatever the names say.
 */
fun RemoveLiquidityConfirmData(meta: RemoveLiquidityMeta, amountA: BigDecimal, amountB: BigDecimal, expectedRemovedAmount: BigDecimal, minLpRequire: BigDecimal) =
    app.liquidity.ui.RemoveLiquidityConfirmData(meta, amountA, amountB, expectedRemovedAmount, minLpRequire)

/** The add-liquidity preview (token, balances, pool, slippage, fee). */
val AddLiquidityViewModel.metaResult: LiveData<Result<AddLiquidityMetaData>> get() = summary

/** LP tokens the deposit mints. */
val AddLiquidityConfirmData.liquidityAmount: BigDecimal get() = calculateLpTokens()

/** The share of the pool the deposit gives. */
val AddLiquidityConfirmData.poolShare: BigDecimal get() = shareOfPool

/** The decimal LP amount held. */
val LpBalance.balanceFormatted: BigDecimal get() = amountDecimal

/**
 * The cast drops the out projection, so the observer is typed to write into a mediator that
 * callers could otherwise only read from.
 */
@Suppress("UNCHECKED_CAST")
fun <T> ResultForwardObserver(target: MediatorLiveData<out Result<*>>) = ResultForwardObserver<T>(target as MediatorLiveData<Result<*>?>)

/**
 * T is only carried through to the observer's type argument; the target keeps String values, typed
 * as nullable.
 */
@Suppress("UNCHECKED_CAST")
fun <T> AmountTextObserver(target: MediatorLiveData<String>) = AmountTextObserver<T>(target as MediatorLiveData<String?>)

/**
 * The target is widened to Any?, so only the observer's behaviour keeps it holding LpCompleteInfo
 * values; the compiler no longer checks this.
 */
@Suppress("UNCHECKED_CAST")
fun <T> SuccessValueObserver(target: MediatorLiveData<LpCompleteInfo>) = SuccessValueObserver<T>(target as MediatorLiveData<Any?>)

/**
 * The tag and the model are passed through unchanged; only the target's type is widened to
 * nullable String.
 */
@Suppress("UNCHECKED_CAST")
fun <T> BalanceTextObserver(tag: Int, target: MediatorLiveData<String>, model: RemoveLiquidityViewModel) =
    BalanceTextObserver<T>(tag, target as MediatorLiveData<String?>, model)

/** RemoveLiquidityTx under the argument names RemoveLiquidityViewModel passes. */
fun RemoveLiquidityTx(
    account: Account, tokenA: Token, tokenB: Token, lpToken: LPToken, amountAMin: BigInteger, amountBMin: BigInteger,
    lpAmount: BigInteger, feeToken: Token, feeRate: BigInteger
) = app.model.account.RemoveLiquidityTx(account, tokenA, tokenB, lpToken, amountAMin, amountBMin, lpAmount, feeToken, feeRate)

/** The decimal LP amount a removal takes its share of. */
val LpBalance.removeAmount: BigDecimal get() = amountDecimal
