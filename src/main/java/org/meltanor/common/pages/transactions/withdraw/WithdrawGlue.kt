/*
 * Lets the withdraw view model destructure Tuple3 values and build TokenBalance and WithdrawMeta
 * under its own argument names. The WithdrawMeta factory reorders its arguments, passing
 * layerBalance second and feeInfo last, and the trailing named parameters are ignored.
 */
package org.meltanor.common.pages.transactions.withdraw

import app.pages.withdraw.WithdrawMeta
import app.repository.LayerBalance
import app.repository.TokenBalance
import app.upgrade.Tuple3
import org.meltanor.common.app.data.Token
import org.meltanor.common.database.Account
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Together these let val (a, b, c) = tuple work on a Tuple3, taking first, second and third in
 * that order.
 */
internal operator fun <A, B, C> Tuple3<A, B, C>.component1(): A = first
internal operator fun <A, B, C> Tuple3<A, B, C>.component2(): B = second
internal operator fun <A, B, C> Tuple3<A, B, C>.component3(): C = third

/**
 * The balances list under the name the withdraw code reads.
 */
internal val LayerBalance.tokenBalances get() = balances

/** The account whose balances these are. */
internal val LayerBalance.address: Account get() = account

/** TokenBalance under the names the withdraw view model passes: normalized is the decimal amount, usd its value. */
internal fun TokenBalance(
    token: Token,
    amount: BigInteger,
    normalized: BigDecimal,
    usd: BigDecimal,
    named: Unit = Unit
): TokenBalance = TokenBalance(token, amount, normalized, usd)

/** WithdrawMeta under the names the withdraw view model passes. */
internal fun WithdrawMeta(
    address: Account,
    feeInfo: TokenBalance,
    tokenBalance: TokenBalance,
    layerBalance: LayerBalance,
    named: Unit = Unit
): WithdrawMeta = WithdrawMeta(address, layerBalance, tokenBalance, feeInfo)
