/*
 * Top-level factories that share the transaction classes' names turn the wallet's arguments into
 * the wire data classes, renaming each argument to its field and passing the rest through
 * unchanged. None of them passes signature, so every transaction they build carries the default
 * Signature with an empty pubKey and signature until one is set. For example, TxTransfer(account =
 * "0xab", gasLimit = 7, …) yields a TxTransfer with from = "0xab" and chainId = 7, and every other
 * field equal to its argument.
 */
package org.meltanor.common.tx.data

// MeltaNorTxWalletImpl builds the transactions with other argument names than the fields TxSigner
// reads and the server receives: account is the sender (from); lpToken and pairAddress are the
// pair's address (to); lpTokenId is the liquidity token (tokenLiquidity); amountA and amountB are
// the desired amounts; gasLimit carries ChainNetworkInfo.gasLimit, which is the L2 chain id
// (chainId). These functions take the wallet's names, so a call resolves here only when it uses them.

fun TxTransfer(
    type: String,
    accountId: Int,
    account: String,
    to: String,
    token: Int,
    amount: String,
    fee: String,
    feeToken: Int,
    gasLimit: Int,
    nonce: Int
): TxTransfer = TxTransfer(
    type = type, accountId = accountId, from = account, to = to, token = token, amount = amount,
    fee = fee, feeToken = feeToken, chainId = gasLimit, nonce = nonce
)

/**
 * Same parameters and mapping as TxTransfer; to is passed straight through rather than standing
 * for a pair, and the result differs only in its class.
 */
fun TxWithdraw(
    type: String,
    accountId: Int,
    account: String,
    to: String,
    token: Int,
    amount: String,
    fee: String,
    feeToken: Int,
    gasLimit: Int,
    nonce: Int
): TxWithdraw = TxWithdraw(
    type = type, accountId = accountId, from = account, to = to, token = token, amount = amount,
    fee = fee, feeToken = feeToken, chainId = gasLimit, nonce = nonce
)

/**
 * Only the sender, the pair and the chain id are renamed; the input and output token ids and
 * amounts keep their names.
 */
fun TxSwap(
    type: String,
    accountId: Int,
    account: String,
    pairAddress: String,
    tokenIn: Int,
    tokenOut: Int,
    amountIn: String,
    amountOutMin: String,
    fee: String,
    feeToken: Int,
    gasLimit: Int,
    nonce: Int
): TxSwap = TxSwap(
    type = type, accountId = accountId, from = account, to = pairAddress, tokenIn = tokenIn,
    tokenOut = tokenOut, amountIn = amountIn, amountOutMin = amountOutMin, fee = fee,
    feeToken = feeToken, chainId = gasLimit, nonce = nonce
)

/**
 * tokenA, tokenB and the two minimums pass through by name, while the pair appears twice: as to
 * (lpToken) and as tokenLiquidity (lpTokenId).
 */
fun TxAddLiquidity(
    type: String,
    accountId: Int,
    account: String,
    lpToken: String,
    tokenA: Int,
    tokenB: Int,
    lpTokenId: Int,
    amountA: String,
    amountB: String,
    amountAMin: String,
    amountBMin: String,
    fee: String,
    feeToken: Int,
    gasLimit: Int,
    nonce: Int
): TxAddLiquidity = TxAddLiquidity(
    type = type, accountId = accountId, from = account, to = lpToken, tokenA = tokenA,
    tokenB = tokenB, tokenLiquidity = lpTokenId, amountADesired = amountA, amountBDesired = amountB,
    amountAMin = amountAMin, amountBMin = amountBMin, fee = fee, feeToken = feeToken,
    chainId = gasLimit, nonce = nonce
)

/**
 * Unlike add, there are no desired amounts; amountLiquidity passes through under its own name
 * alongside the two minimums.
 */
fun TxRemoveLiquidity(
    type: String,
    accountId: Int,
    account: String,
    lpToken: String,
    tokenA: Int,
    tokenB: Int,
    lpTokenId: Int,
    amountAMin: String,
    amountBMin: String,
    amountLiquidity: String,
    fee: String,
    feeToken: Int,
    gasLimit: Int,
    nonce: Int
): TxRemoveLiquidity = TxRemoveLiquidity(
    type = type, accountId = accountId, from = account, to = lpToken, tokenA = tokenA,
    tokenB = tokenB, tokenLiquidity = lpTokenId, amountAMin = amountAMin, amountBMin = amountBMin,
    amountLiquidity = amountLiquidity, fee = fee, feeToken = feeToken, chainId = gasLimit,
    nonce = nonce
)
