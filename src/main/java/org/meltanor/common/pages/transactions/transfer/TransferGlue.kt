/*
 * Extension properties and factories that map the repository and tx types onto the names the
 * transfer view model uses. recommendedGasPrice converts the gwei propose price to wei and
 * truncates it to an integer, so 12 gwei becomes 12000000000 wei. The trailing named parameter of
 * TransferTx is ignored.
 */
package org.meltanor.common.pages.transactions.transfer

import app.model.account.TransferTx
import app.repository.LayerBalance
import app.swap.ui.TransferL2Meta
import app.token.Token2
import org.meltanor.common.app.data.GasTracker
import org.meltanor.common.app.data.Token
import org.meltanor.common.database.Account
import org.web3j.utils.Convert
import java.math.BigDecimal
import java.math.BigInteger

/** The recommended (propose) gas price in wei. */
internal val GasTracker.recommendedGasPrice: BigInteger
    get() = Convert.toWei(propose_gas_price, Convert.Unit.GWEI).toBigInteger()

/**
 * The same balances list under the name the transfer code reads.
 */
internal val LayerBalance.tokenBalances get() = balances

/** The account's total value on this layer. */
internal val LayerBalance.accountValue: BigDecimal get() = value

internal fun LayerBalance.zksAmount(): BigDecimal = zksAmount

/** A transfer's fee: the fee token, the decimal fee and its raw amount. */
internal class FeeBalance(val token: Token, val amount: BigDecimal, val rawAmount: BigInteger)

/**
 * Splits the meta's fee into its token, its decimal amount and its raw amount.
 */
internal val TransferL2Meta.feeBalance get() = FeeBalance(fee.token, fee.amountDecimal, fee.amount)

/** TransferTx under the names the transfer view model passes. */
internal fun TransferTx(
    account: Account,
    tokenIn: Token2,
    addressTo: String,
    amountIn: BigInteger,
    tokenTx: Token,
    feeInTx: BigInteger,
    named: Unit = Unit
): TransferTx = TransferTx(account, tokenIn, addressTo, amountIn, tokenTx, feeInTx)
