/*
 * Each wrapper here takes a typed MediatorLiveData and hands it, cast to a looser type, to the
 * untyped observer of the same name. Generics are erased, so these casts verify nothing when they
 * run.
 */
package org.meltanor.common.pages.transactions.swap

import androidx.lifecycle.MediatorLiveData
import app.repository.LayerBalance
import app.swap.SwapConfirmData
import app.swap.SwapLpMeta
import app.swap.SwapMetaData
import app.upgrade.state.Result
import java.math.BigDecimal
import org.meltanor.common.app.data.Token

// The swap view model's observers for the typed LiveData it builds them on; each observer only
// writes what its source hands it, so the casts hold.

@Suppress("UNCHECKED_CAST")
fun <T> ResultSink(target: MediatorLiveData<Result<T>>) = ResultSink(target as MediatorLiveData<Result<*>?>)

/**
 * EmptyResultSetter gets the same nullable star-projected target as ResultSink; pairInfoCombined
 * feeds it from selectedTokenIn.
 */
@Suppress("UNCHECKED_CAST")
fun <T> EmptyResultSetter(target: MediatorLiveData<Result<T>>) = EmptyResultSetter(target as MediatorLiveData<Result<*>?>)

/**
 * Token is widened to Any? here; tokenOutSelection is built on this one.
 */
@Suppress("UNCHECKED_CAST")
fun SuccessValueForwarder(target: MediatorLiveData<Token>) = SuccessValueForwarder(target as MediatorLiveData<Any?>)

/**
 * Only nullability is added; swapEnabledState, which starts as null, uses it.
 */
@Suppress("UNCHECKED_CAST")
fun TokenPriceSetter(target: MediatorLiveData<Token>) = TokenPriceSetter(target as MediatorLiveData<Token?>)

/**
 * exchangeRate is built on this one.
 */
@Suppress("UNCHECKED_CAST")
fun PairAmountSetter(target: MediatorLiveData<SwapConfirmData>) = PairAmountSetter(target as MediatorLiveData<SwapConfirmData?>)

/** SwapMetaData under the argument names QuoteAmountMapper passes. */
fun SwapMetaData(tokenIn: Token, balance: LayerBalance, slippage: BigDecimal, lpMeta: SwapLpMeta?) =
    app.swap.SwapMetaData(tokenIn, balance, slippage, lpMeta)
