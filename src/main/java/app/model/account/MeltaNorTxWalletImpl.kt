/*
 * Submits wallet transactions. Deposits and L1 token transfers go straight to Web3Repository. The
 * L2 actions (remove liquidity, swap, add liquidity, withdraw, transfer) each start with
 * ensureChangePubKeyChanged, which returns the account's L2 id and nonce after making sure the
 * server holds account.changedPubKeyHash, registering it and polling for it when it differs. Each
 * L2 method then packs its amounts and fee, signs twice with that id and nonce, and posts the
 * encoded message with the signature to MeltaNorApi. L2 failures, thrown or reported by the
 * server, come back as Result.Error.
 */
package app.model.account

import app.account.create.ChainNetwork
import app.account.create.Web3Repository
import app.utils.dataOrThrow
import app.crypto.signing.AmountFormatter
import app.network.api.MeltaNorApi
import app.repository.AccountRepository
import app.upgrade.state.Result
import wallet.error.ServerResponseException
import java.util.LinkedList
import kotlinx.coroutines.delay
import org.meltanor.common.database.Account
import org.meltanor.common.tx.data.EthSignature
import org.meltanor.common.tx.data.L2AccountInfo
import org.meltanor.common.tx.data.TxAddLiquidity
import org.meltanor.common.tx.data.TxAddLiquidityData
import org.meltanor.common.tx.data.TxChangePubKey
import org.meltanor.common.tx.data.TxChangePubKeyData
import org.meltanor.common.tx.data.TxRemoveLiquidity
import org.meltanor.common.tx.data.TxRemoveLiquidityData
import org.meltanor.common.tx.data.TxSwap
import org.meltanor.common.tx.data.TxSwapData
import org.meltanor.common.tx.data.TxTransfer
import org.meltanor.common.tx.data.TxTransferData
import org.meltanor.common.tx.data.TxWithdraw
import org.meltanor.common.tx.data.TxWithdrawData

/**
 * The class keeps no state besides its three collaborators. Calls share nothing locally, and each
 * L2 submit re-reads the id and nonce from the server.
 */
class MeltaNorTxWalletImpl(
    private val accountRepo: AccountRepository,
    private val web3ServiceRepo: Web3Repository,
    private val service: MeltaNorApi
) : TxSubmitter {

    /**
     * Resolves the network from the account's chain id and returns the repository's Result
     * unchanged, with no catch of its own.
     */
    override suspend fun submitDeposit(component: DepositTx): Result<String> {
        val chainNetwork = ChainNetwork.fromChainId(component.account.chainId)
        return web3ServiceRepo.sendEtherTransaction(
            chainNetwork,
            component.account.credentials,
            component.token.address,
            component.amount,
            component.gasProvider
        )
    }

    /**
     * Unlike the other submit methods this one is not suspend. It hands the token address,
     * recipient, amount and gas provider to sendTokenTransaction as given.
     */
    override fun submitTransferL1(component: TransferL1Tx): Result<String> {
        val chainNetwork = ChainNetwork.fromChainId(component.account.chainId)
        return web3ServiceRepo.sendTokenTransaction(
            chainNetwork,
            component.account.credentials,
            component.token.address,
            component.toAddress,
            component.amount,
            component.gasProvider
        )
    }

    /**
     * Runs in a fixed order: check the pub key, create both signers, pack the amounts and fee,
     * build the signer signature, encode the TxRemoveLiquidity, and post both together. Any
     * exception along the way ends in the catch below.
     */
    override suspend fun submitRemoveLiquidity(tx: RemoveLiquidityTx): Result<String> {
        try {
            // The id and nonce read here feed both signatures, so each one signs the same nonce
            // the server reported.
            val l2State = ensureChangePubKeyChanged(tx.account).dataOrThrow()
            // signer produces the typed EthSignature and txSigner produces the encoded message.
            // Both come from the same private key.
            val signer = accountRepo.createSigner(tx.account.privateKey)
            val txSigner = accountRepo.createTxSigner(tx.account.privateKey)
            // gasLimit resolves to the private extension at the bottom of this file. The same
            // value goes to the signer as a Long and into the tx body through toInt().
            val gasLimit = ChainNetwork.fromChainId(tx.account.chainId).info.gasLimit

            // Each amount is packed first and then turned to decimals from the packed value. That
            // way the human-readable figure given to the signer matches the packed string sent in
            // the tx body. The minimum amounts use the decimals of their own token.
            val packedAmountAMin = AmountFormatter.packAmount(tx.amountAMin)
            val formatAmountAMin = tx.tokenA.intoDecimal(packedAmountAMin)
            val packedAmountBMin = AmountFormatter.packAmount(tx.amountBMin)
            val formatAmountBMin = tx.tokenB.intoDecimal(packedAmountBMin)
            val packedAmountLiquidity = AmountFormatter.packAmount(tx.amountLiquidity)
            val formatAmountLiquidity = tx.lpToken.intoDecimal(packedAmountLiquidity)
            // The fee goes through packFee rather than packAmount and takes its decimals from
            // feeToken, which can differ from the tokens being moved.
            val packedFeeAmount = AmountFormatter.packFee(tx.fee)
            val formatFeeAmount = tx.feeToken.intoDecimal(packedFeeAmount)

            // The lowercased LP address goes to both the signer and the TxRemoveLiquidity, so the
            // two payloads carry the same casing.
            val lpAddress = tx.lpToken.address.lowercase()
            val accountAddress = tx.account.address.lowercase()
            val removeLiquidity = signer.removeLiquidity(
                l2State.id,
                l2State.nonce,
                gasLimit,
                tx.tokenA.symbol,
                tx.tokenB.symbol,
                tx.lpToken.symbol,
                lpAddress,
                formatAmountLiquidity,
                formatAmountAMin,
                formatAmountBMin,
                tx.feeToken.symbol,
                formatFeeAmount
            )

            // The body carries token ids as Int and the packed amounts as strings. Its nonce and
            // accountId equal the values given to signer.removeLiquidity above.
            val encodeMessage = txSigner.signRemoveLiquidity(
                TxRemoveLiquidity(
                    type = "RemoveLiquidity",
                    accountId = l2State.id,
                    account = accountAddress,
                    lpToken = lpAddress,
                    tokenA = tx.tokenA.id.toInt(),
                    tokenB = tx.tokenB.id.toInt(),
                    lpTokenId = tx.lpToken.id.toInt(),
                    amountAMin = packedAmountAMin.toString(),
                    amountBMin = packedAmountBMin.toString(),
                    amountLiquidity = packedAmountLiquidity.toString(),
                    fee = packedFeeAmount.toString(),
                    feeToken = tx.feeToken.id.toInt(),
                    gasLimit = gasLimit.toInt(),
                    nonce = l2State.nonce
                )
            )
            // Pairs the signer's type with its signature. The server receives this next to the
            // encoded message.
            val signature = EthSignature(removeLiquidity.type, removeLiquidity.signature)

            val response = service.submitRemoveLiquidity(
                TxRemoveLiquidityData(encodeMessage, signature)
            )
            // Success needs both the flag and non-null data. If either is missing, the server's
            // error message, or a fixed text when there is none, becomes an IllegalStateException.
            return if (response.success && response.data != null) {
                Result.Success(response.data!!)
            } else {
                Result.Error(IllegalStateException(response.error?.message ?: "tx unknown error."))
            }
        } catch (e: Exception) {
            // Catches anything thrown above, including a failed pub key step and request errors,
            // so callers only ever see a Result.
            return Result.Error(e)
        }
    }

    /**
     * Follows the same steps as submitRemoveLiquidity, but it signs a pair address and input and
     * output tokens instead of an LP token.
     */
    override suspend fun submitSwap(tx: SwapTx): Result<String> {
        try {
            val l2State = ensureChangePubKeyChanged(tx.account).dataOrThrow()
            val signer = accountRepo.createSigner(tx.account.privateKey)
            val txSigner = accountRepo.createTxSigner(tx.account.privateKey)
            val gasLimit = ChainNetwork.fromChainId(tx.account.chainId).info.gasLimit

            val packedAmountIn = AmountFormatter.packAmount(tx.amountIn)
            // amountIn takes tokenIn's decimals and amountOutMin takes tokenOut's decimals, each
            // worked from its packed value.
            val formatAmountIn = tx.tokenIn.intoDecimal(packedAmountIn)
            val packedAmountOutMin = AmountFormatter.packAmount(tx.amountOutMin)
            val formatAmountOutMin = tx.tokenOut.intoDecimal(packedAmountOutMin)
            val packedFeeAmount = AmountFormatter.packFee(tx.fee)
            val formatFeeAmount = tx.feeToken.intoDecimal(packedFeeAmount)

            // The lowercased pair address is used both as a signer argument and as the TxSwap
            // pairAddress, so the two agree.
            val pairAddress = tx.pairAddress.lowercase()
            val accountAddress = tx.account.address.lowercase()
            val swap = signer.swap(
                l2State.id,
                l2State.nonce,
                gasLimit,
                pairAddress,
                tx.tokenIn.symbol,
                tx.tokenOut.symbol,
                formatAmountIn,
                formatAmountOutMin,
                tx.feeToken.symbol,
                formatFeeAmount
            )

            // tokenIn and tokenOut are sent as ids, while the signer above received their symbols.
            val encodeMessage = txSigner.signSwap(
                TxSwap(
                    type = "Swap",
                    accountId = l2State.id,
                    account = accountAddress,
                    pairAddress = pairAddress,
                    tokenIn = tx.tokenIn.id.toInt(),
                    tokenOut = tx.tokenOut.id.toInt(),
                    amountIn = packedAmountIn.toString(),
                    amountOutMin = packedAmountOutMin.toString(),
                    fee = packedFeeAmount.toString(),
                    feeToken = tx.feeToken.id.toInt(),
                    gasLimit = gasLimit.toInt(),
                    nonce = l2State.nonce
                )
            )
            val signature = EthSignature(swap.type, swap.signature)

            val response = service.submitSwap(
                TxSwapData(encodeMessage, signature)
            )
            // Same response check as the other L2 methods: both success and data must be present.
            return if (response.success && response.data != null) {
                Result.Success(response.data!!)
            } else {
                Result.Error(IllegalStateException(response.error?.message ?: "tx unknown error."))
            }
        } catch (e: Exception) {
            return Result.Error(e)
        }
    }

    /**
     * Has the most inputs of the L2 methods: the desired amounts A and B plus their minimums, all
     * signed along with the LP token.
     */
    override suspend fun submitAddLiquidity(tx: AddLiquidityTx): Result<String> {
        try {
            val l2State = ensureChangePubKeyChanged(tx.account).dataOrThrow()
            val signer = accountRepo.createSigner(tx.account.privateKey)
            val txSigner = accountRepo.createTxSigner(tx.account.privateKey)
            val gasLimit = ChainNetwork.fromChainId(tx.account.chainId).info.gasLimit

            val packedAmountA = AmountFormatter.packAmount(tx.amountA)
            val formatAmountA = tx.tokenA.intoDecimal(packedAmountA)
            val packedAmountB = AmountFormatter.packAmount(tx.amountB)
            val formatAmountB = tx.tokenB.intoDecimal(packedAmountB)
            // Each minimum is converted with the same token as its matching desired amount: AMin
            // with tokenA and BMin with tokenB.
            val packedAmountAMin = AmountFormatter.packAmount(tx.amountAMin)
            val formatAmountAMin = tx.tokenA.intoDecimal(packedAmountAMin)
            val packedAmountBMin = AmountFormatter.packAmount(tx.amountBMin)
            val formatAmountBMin = tx.tokenB.intoDecimal(packedAmountBMin)
            val packedFeeAmount = AmountFormatter.packFee(tx.fee)
            val formatFeeAmount = tx.feeToken.intoDecimal(packedFeeAmount)

            val lpAddress = tx.lpToken.address.lowercase()
            val accountAddress = tx.account.address.lowercase()
            // The signer takes the amounts in the order A, B, AMin, BMin. The TxAddLiquidity body
            // lists the packed strings in that same order.
            val addLiquidity = signer.addLiquidity(
                l2State.id,
                l2State.nonce,
                gasLimit,
                tx.tokenA.symbol,
                tx.tokenB.symbol,
                tx.lpToken.symbol,
                lpAddress,
                formatAmountA,
                formatAmountB,
                formatAmountAMin,
                formatAmountBMin,
                tx.feeToken.symbol,
                formatFeeAmount
            )

            val encodeMessage = txSigner.signAddLiquidity(
                TxAddLiquidity(
                    type = "AddLiquidity",
                    accountId = l2State.id,
                    account = accountAddress,
                    lpToken = lpAddress,
                    tokenA = tx.tokenA.id.toInt(),
                    tokenB = tx.tokenB.id.toInt(),
                    lpTokenId = tx.lpToken.id.toInt(),
                    amountA = packedAmountA.toString(),
                    amountB = packedAmountB.toString(),
                    amountAMin = packedAmountAMin.toString(),
                    amountBMin = packedAmountBMin.toString(),
                    fee = packedFeeAmount.toString(),
                    feeToken = tx.feeToken.id.toInt(),
                    gasLimit = gasLimit.toInt(),
                    nonce = l2State.nonce
                )
            )
            val signature = EthSignature(addLiquidity.type, addLiquidity.signature)

            val response = service.submitAddLiquidity(
                TxAddLiquidityData(encodeMessage, signature)
            )
            return if (response.success && response.data != null) {
                Result.Success(response.data!!)
            } else {
                Result.Error(IllegalStateException(response.error?.message ?: "tx unknown error."))
            }
        } catch (e: Exception) {
            return Result.Error(e)
        }
    }

    /**
     * Withdraw signs a destination address, one token amount and a fee. It follows the same check,
     * sign and post steps.
     */
    override suspend fun submitWithdraw(tx: WithdrawTxData): Result<String> {
        try {
            val l2State = ensureChangePubKeyChanged(tx.account).dataOrThrow()
            val signer = accountRepo.createSigner(tx.account.privateKey)
            val txSigner = accountRepo.createTxSigner(tx.account.privateKey)
            val gasLimit = ChainNetwork.fromChainId(tx.account.chainId).info.gasLimit

            val packedAmount = AmountFormatter.packAmount(tx.amount)
            val formatAmount = tx.token.intoDecimal(packedAmount)
            val packedFeeAmount = AmountFormatter.packFee(tx.fee)
            val formatFeeAmount = tx.feeToken.intoDecimal(packedFeeAmount)

            // The destination is lowercased once and used in both the signer call and the
            // TxWithdraw "to" field.
            val toAddress = tx.toAddress.lowercase()
            val accountAddress = tx.account.address.lowercase()
            // Argument order here is toAddress, then amount, then token symbol. submitTransfer
            // passes the token symbol before the address, so the two signer calls are not
            // interchangeable.
            val withdraw = signer.withdraw(
                l2State.id,
                l2State.nonce,
                gasLimit,
                toAddress,
                formatAmount,
                tx.token.symbol,
                tx.feeToken.symbol,
                formatFeeAmount
            )

            val encodeMessage = txSigner.signWithdraw(
                TxWithdraw(
                    type = "Withdraw",
                    accountId = l2State.id,
                    account = accountAddress,
                    to = toAddress,
                    token = tx.token.id.toInt(),
                    amount = packedAmount.toString(),
                    fee = packedFeeAmount.toString(),
                    feeToken = tx.feeToken.id.toInt(),
                    gasLimit = gasLimit.toInt(),
                    nonce = l2State.nonce
                )
            )
            // The EthSignature type comes from the signer result, not from the "Withdraw" literal
            // in the body.
            val signature = EthSignature(withdraw.type, withdraw.signature)

            val response = service.submitWithdraw(
                TxWithdrawData(encodeMessage, signature)
            )
            return if (response.success && response.data != null) {
                Result.Success(response.data!!)
            } else {
                Result.Error(IllegalStateException(response.error?.message ?: "tx unknown error."))
            }
        } catch (e: Exception) {
            return Result.Error(e)
        }
    }

    /**
     * Mirrors submitWithdraw field for field. It differs only in the signer call, signer.transfer
     * with its own argument order, and in the TxTransfer and submitTransfer endpoint.
     */
    override suspend fun submitTransfer(tx: TransferTx): Result<String> {
        try {
            val l2State = ensureChangePubKeyChanged(tx.account).dataOrThrow()
            val signer = accountRepo.createSigner(tx.account.privateKey)
            val txSigner = accountRepo.createTxSigner(tx.account.privateKey)
            val gasLimit = ChainNetwork.fromChainId(tx.account.chainId).info.gasLimit

            val packedAmount = AmountFormatter.packAmount(tx.amount)
            val formatAmount = tx.token.intoDecimal(packedAmount)
            val packedFeeAmount = AmountFormatter.packFee(tx.fee)
            val formatFeeAmount = tx.feeToken.intoDecimal(packedFeeAmount)

            val toAddress = tx.toAddress.lowercase()
            val accountAddress = tx.account.address.lowercase()
            val transfer = signer.transfer(
                l2State.id,
                l2State.nonce,
                gasLimit,
                tx.token.symbol,
                toAddress,
                formatAmount,
                tx.feeToken.symbol,
                formatFeeAmount
            )

            val encodeMessage = txSigner.signTransfer(
                TxTransfer(
                    type = "Transfer",
                    accountId = l2State.id,
                    account = accountAddress,
                    to = toAddress,
                    token = tx.token.id.toInt(),
                    amount = packedAmount.toString(),
                    fee = packedFeeAmount.toString(),
                    feeToken = tx.feeToken.id.toInt(),
                    gasLimit = gasLimit.toInt(),
                    nonce = l2State.nonce
                )
            )
            // Built from the signer result, like the other L2 methods.
            val signature = EthSignature(transfer.type, transfer.signature)

            val response = service.submitTransfer(
                TxTransferData(encodeMessage, signature)
            )
            // A missing error message falls back to "tx unknown error.".
            return if (response.success && response.data != null) {
                Result.Success(response.data!!)
            } else {
                Result.Error(IllegalStateException(response.error?.message ?: "tx unknown error."))
            }
        } catch (e: Exception) {
            return Result.Error(e)
        }
    }

    /**
     * Returns the server's L2 account state once its pub_key_hash equals
     * account.changedPubKeyHash. If it already matches, nothing is submitted. Otherwise the method
     * signs and submits a ChangePubKey with the current nonce, then re-reads the account up to
     * three times. Every failure is returned as Result.Error.
     */
    private suspend fun ensureChangePubKeyChanged(account: Account): Result<L2AccountInfo> {
        try {
            val accountAddress = account.address.lowercase()
            val accountInfo = service.fetchAccountInfo(accountAddress)
            // A failed or empty account lookup throws. The outer catch turns that into
            // Result.Error, so callers stop before signing anything.
            if (!accountInfo.success || accountInfo.data == null) {
                throw ServerResponseException("get account info error.")
            }
            val l2State = accountInfo.data!!
            // Fast path: when the hash is already registered, the fetched state and its nonce are
            // used as they are.
            if (l2State.pub_key_hash == account.changedPubKeyHash) {
                return Result.Success(l2State)
            }
            val signer = accountRepo.createSigner(account.privateKey)
            // Signs the registration with the id and nonce just read. The signer's result supplies
            // the signature field of the TxChangePubKey below.
            val signature = signer.registerPubKey(
                l2State.id, l2State.nonce, account.changedPubKeyHash
            )

            val changePubKeyTx = TxChangePubKey(
                type = "ChangePubKey",
                accountId = l2State.id,
                account = accountAddress,
                newPkHash = account.changedPubKeyHash,
                nonce = l2State.nonce,
                signature = signature.signature
            )
            val response = service.submitChangePubKey(TxChangePubKeyData(changePubKeyTx))
            // A rejected ChangePubKey throws with the server's message, or "change pubkey error."
            // when there is none.
            if (!response.success || response.data == null) {
                throw ServerResponseException(response.error?.message ?: "change pubkey error.")
            }

            // Poll the account with growing delays until the new public key hash shows up.
            val delays = LinkedList<Long>(listOf(100L, 300L, 500L))
            // The list holds three delays, so there are at most three re-reads. The waits come to
            // 100 + 300 + 500 = 900 ms before the method gives up.
            while (delays.isNotEmpty()) {
                // poll only runs while the list is non-empty, so the 100L fallback is not reached
                // from this loop.
                val millis = delays.poll() ?: 100L
                delay(millis)

                // A failed or mismatching read does not end the loop. Only a matching hash returns
                // early.
                try {
                    val updateL2State = service.fetchAccountInfo(accountAddress)
                    if (updateL2State.success && updateL2State.data != null) {
                        val data = updateL2State.data!!
                        if (data.pub_key_hash == account.changedPubKeyHash) {
                            return Result.Success(data)
                        }
                    }
                } catch (ignored: Exception) {
                    // Try again after the next delay.
                }
            }
            // Reached after all three re-reads miss the new hash, even though the ChangePubKey
            // itself was accepted.
            return Result.Error(IllegalStateException("account info update failed."))
        } catch (e: Exception) {
            // Covers the initial lookup, the signing and the submit, since each of these can
            // throw.
            return Result.Error(e)
        }
    }
}

/**
 * The wallet reads the L2 chain id (ChainNetworkInfo.meltanorL2ChainId) under this name; it goes
 * into both signatures as the chain id and is not a gas limit.
 */
private val app.account.create.ChainNetworkInfo.gasLimit: Long
    get() = meltanorL2ChainId
