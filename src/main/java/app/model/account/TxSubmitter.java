/*
 * Submits each transaction kind, reporting a Result of String. submitTransferL1 returns directly;
 * the others follow the Kotlin suspend convention, where the caller passes a Continuation and gets
 * back either the Result or the suspended marker, with the result delivered later.
 */
package app.model.account;

import app.upgrade.state.Result;
import kotlin.coroutines.Continuation;

public interface TxSubmitter {
    Result<String> submitTransferL1(TransferL1Tx tx);

    Object submitAddLiquidity(AddLiquidityTx tx, Continuation<? super Result<String>> continuation);

    Object submitTransfer(TransferTx tx, Continuation<? super Result<String>> continuation);

    Object submitDeposit(DepositTx tx, Continuation<? super Result<String>> continuation);

    Object submitSwap(SwapTx tx, Continuation<? super Result<String>> continuation);

    Object submitWithdraw(WithdrawTxData tx, Continuation<? super Result<String>> continuation);

    Object submitRemoveLiquidity(RemoveLiquidityTx tx, Continuation<? super Result<String>> continuation);
}
