/*
 * Forwards only. Each declaration renames a view-model call, a balance field or a constructor that
 * the withdraw screen's Kotlin code uses, and adds no logic of its own.
 */
package app.pages.withdraw

import android.view.View
import app.model.account.WithdrawTxData
import app.repository.LayerBalance
import app.repository.TokenBalance
import org.meltanor.common.app.data.Token
import org.meltanor.common.database.Account
import org.meltanor.common.pages.transactions.withdraw.WithdrawViewModel
import org.meltanor.common.repository.TxSettings
import app.token.Token2
import java.math.BigInteger

/** The fragment's view model, as the Kotlin helpers ask for it. */
internal fun WithdrawFragment.getViewModel(): WithdrawViewModel = viewModel

/** Stores [token] as the fee token of later transactions. */
internal suspend fun WithdrawViewModel.feeTokenSuspend(token: Token) = FeeTokenSuspend(token)

/**
 * Only feeTokenId changes; every other TxSettings field keeps its value.
 */
internal fun TxSettings.copy(tokenId: Long) = copy(feeTokenId = tokenId)

internal val LayerBalance.tokens get() = balances

/**
 * balance is the decimal amount and fiatValue is the value field, both read as they are.
 */
internal val TokenBalance.balance get() = amountDecimal
internal val TokenBalance.fiatValue get() = value

/** WithdrawTxData with its amount passed by name. */
internal fun WithdrawTxData(
    account: Account,
    token: Token2,
    toAddress: String,
    amount: BigInteger,
    feeToken: Token,
    fee: BigInteger,
    named: Unit = Unit
): WithdrawTxData = WithdrawTxData(account, token, toAddress, amount, feeToken, fee)

/** Closes the confirm popup. */
internal fun CloseConfirmClickListener(fragment: WithdrawFragment): View.OnClickListener = DismissPopupClickListener(fragment)
