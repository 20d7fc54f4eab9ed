/*
 * Computes the selected account's asset balances on two layers: layer 1 by asking each token
 * contract for its balanceOf through Web3Repository, and layer 2 from the MeltaNorApi
 * account-balance endpoint. Each path loads the account from the account DAO, resolves token or
 * pair metadata and prices through TokenRepository2, and builds TokenBalance or LpBalance items
 * whose value is the decimal amount times the price, grouped into a LayerBalance. Failures are
 * returned as Result.Error rather than thrown to callers. createBalanceLiveData wraps either layer
 * query in a MediatorLiveData fed by selected-account changes and a flow built from updateDelay.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import app.account.create.ChainNetwork
import app.account.create.Web3Repository
import app.network.api.MeltaNorApi
import app.token.Token2
import app.upgrade.state.Result
import app.utils.createFlow
import app.utils.toMapByKey
import kotlinx.coroutines.CoroutineScope
import org.meltanor.common.app.data.LPToken
import org.meltanor.common.app.data.Token
import org.meltanor.common.database.Account
import org.meltanor.common.database.AppDatabase
import wallet.error.ServerResponseException
import wallet.error.WalletNotSetupException
import java.math.BigDecimal
import java.math.BigInteger

class AssetRepositoryImpl(
    private val database: AppDatabase,
    private val web3Repository: Web3Repository,
    private val tokenRepository: TokenRepository2,
    private val service: MeltaNorApi,
    ) : AssetRepository {
    /**
     * The account DAO, despite the name; every balance query reads the currently selected account
     * from it, so results follow whichever account is selected at call time.
     */
    val accountRepository = database.accountDao()

    // The balance classes under the argument names used below (their Java constructors take no
    // named arguments).
    private fun TokenBalance(token: Token, amount: BigInteger, amountValue: BigDecimal, value: BigDecimal) =
        app.repository.TokenBalance(token, amount, amountValue, value)

    private fun LpBalance(lpToken: LPToken, token1: Token, token2: Token, amount: BigInteger, amountValue: BigDecimal, value: BigDecimal) =
        app.repository.LpBalance(lpToken, token1, token2, amount, amountValue, value)

    private fun LayerBalance(account: Account, layer: Int, total: BigDecimal, assets: List<AssetItem>) =
        app.repository.LayerBalance(account, layer, total, assets)

    /**
     * Layer-1 assets are exactly the account's addedTokens. A missing account, failed metadata
     * lookup or failed price lookup returns Result.Error at once.
     */
    override suspend fun getL1LayerBalance(): Result<LayerBalance> {
        // 获取账户信息
        val account = accountRepository.getSelectedAccount() ?:
            return Result.Error(WalletNotSetupException())
        val allTokens = account.addedTokens

        // 获取所需Token信息
        val tokens = tokenRepository.getTokens(allTokens).handleSuccess {
            it
        }.handleError {
            return Result.Error(it)
        }
        // 获取Token价格
        val tokenPrices = tokenRepository.getTokenPrices(tokens.map {
            it.id
        }).handleSuccess { tk ->
            tk
        }.handleError {
            return Result.Error(it)
        }

        // 调用Web3请求L1端Token余额
        val tokenAmounts = tokens.associate {
            // A failed balanceOf call for a single token is counted as zero here, so one
            // unreachable contract does not fail the whole layer.
            it.id to getL1TokenAmount(it).handleSuccess { balance ->
                balance
            }.handleError { _ -> BigInteger.ZERO }
        }

        // amount keeps the raw on-chain integer, amountValue is that integer converted by
        // intoDecimal, and value is amountValue times the price; a token without a price gets
        // value zero. Example: amountValue 1.5 at price 2 gives value 3.
        val remoteBalances = tokens.map {
            val tokenAmount = tokenAmounts[it.id]
            val price = tokenPrices[it.id] ?: BigDecimal.ZERO
            val amountValue = tokenAmount ?: BigInteger.ZERO
            val value = it.intoDecimal(amountValue)

            TokenBalance(
                token = it,
                amount = amountValue,
                amountValue = value,
                value = price.multiply(value)
            )
        }
        // The layer-1 total is summed locally from the item values, unlike layer 2, where the
        // server's own total is used.
        val asset = remoteBalances.fold(BigDecimal.ZERO) { acc, balance ->
            acc.add(balance.value)
        }
        val layerBalance = LayerBalance(
            account = account,
            layer = 1,
            total = asset,
            assets = remoteBalances,
        )
        return Result.Success(layerBalance)
    }

    /**
     * Fetches the whole layer-2 balance list and picks the entry with this token's id; no entry or
     * an unparsable amount gives zero. Here the server amount is already decimal, so amountValue
     * is the server figure and amount is derived from it with intoAmount, the reverse of the
     * layer-1 path.
     */
    override suspend fun getL2TokenBalance(token: Token2): Result<AssetItem> {
        // 获取账户信息
        val account = accountRepository.getSelectedAccount() ?:
            return Result.Error(WalletNotSetupException())
        return try {
            val assets = service.fetchAccountBalances(account.address)
            if (assets.success && assets.data != null) {
                val balances = assets.data.balances
                Result.Success(when (token) {
                    is Token -> {
                        val value = balances.tokens.find {
                            it.id == token.id
                        }?.amount?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                        val amount = token.intoAmount(value)
                        // Price lookup errors are rethrown inside the when and reach the outer
                        // catch, which turns them into Result.Error.
                        tokenRepository.getTokenPrice(token.id).handleSuccess {
                            TokenBalance(
                                token = token,
                                amount = amount,
                                amountValue = value,
                                value = value.multiply(it)
                            )
                        }.handleError { e ->
                            throw e
                        }
                    }
                    else -> {
                        // Every Token2 that is not a Token is cast to LPToken; a
                        // ClassCastException from any other subtype also ends in the catch below.
                        token as LPToken
                        val value = balances.pairs.find {
                            it.id == token.id
                        }?.amount?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                        val amount = token.intoAmount(value)
                        tokenRepository.getPairPrice(token.id).handleSuccess { price ->
                            val price = price.price?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                            val balanceValue = value.multiply(price)
                            tokenRepository.getTokens(listOf(token.id_a, token.id_b)).handleSuccess { tokens ->
                                if (tokens.size == 2) {
                                    LpBalance(
                                        lpToken = token,
                                        token1 = tokens.first { it.id == token.id_a },
                                        token2 = tokens.first { it.id == token.id_b },
                                        amount = amount,
                                        amountValue = value,
                                        value = balanceValue
                                    )
                                } else {
                                    throw IllegalStateException("get tokens for pair error.")
                                }
                            }.handleError {
                                throw it
                            }
                        }.handleError {
                            throw it
                        }
                    }
                })
            } else {
                // A response flagged unsuccessful or carrying no data becomes a
                // ServerResponseException with the server's message when one is given.
                Result.Error(ServerResponseException(assets.error?.message ?: "get balance error."))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Unlike getL1LayerBalance, a failed balanceOf call here returns Result.Error instead of zero.
     * value is the raw integer and amount its intoDecimal form.
     */
    override suspend fun getL1TokenBalance(token: Token2): Result<AssetItem> {
        val value = getL1TokenAmount(token).handleSuccess { balance ->
            balance
        }.handleError {
            return Result.Error(it)
        }
        val amount = token.intoDecimal(value)

        // 获取Token价格
        val price = if (token is Token) {
            tokenRepository.getTokenPrice(token.id).handleSuccess { value ->
                value
            }.handleError {
                return Result.Error(it)
            }
        } else {
            tokenRepository.getPairPrice(token.id).handleSuccess { value ->
                value.price?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            }.handleError {
                return Result.Error(it)
            }
        }

        val balanceValue = amount.multiply(price)

        return if (token is LPToken) {
            // For LP tokens the item is built from getLpCompleteSingle, which supplies the lpToken
            // and both component tokens in one call.
            Result.Success(tokenRepository.getLpCompleteSingle(token.id).handleSuccess {
                LpBalance(
                    lpToken = it.lpToken,
                    token1 = it.token1,
                    token2 = it.token2,
                    amount = value,
                    amountValue = amount,
                    value = balanceValue
                )
            }.handleError {
                return Result.Error(it)
            })
        } else {
            Result.Success(TokenBalance(
                token = token as Token,
                amount = value,
                amountValue = amount,
                value = balanceValue
            ))
        }
    }

    /**
     * Builds the layer-2 view from a single balance request, then batches the remaining lookups by
     * id: token prices, pair prices, token info, pair info and pair component tokens. Any failed
     * lookup returns Result.Error.
     */
    override suspend fun getL2LayerBalance(): Result<LayerBalance> {
        // 获取账户信息
        val account = accountRepository.getSelectedAccount() ?:
            return Result.Error(WalletNotSetupException())

        // 请求协议端余额数据
        val remoteBalance = try {
            // Exceptions and unsuccessful responses are both folded into one Result, so the single
            // handleError below returns early for either case.
            val result = service.fetchAccountBalances(account.address)
            if (result.success && result.data != null) {
                Result.Success(result.data)
            } else {
                Result.Error(ServerResponseException(result.error?.message ?: "request balance error."))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }.handleSuccess {
            it
        }.handleError {
            return Result.Error(it)
        }

        val balances = remoteBalance.balances
        // Token列表
        val tokenAmounts = balances.tokens.toMapByKey { it.id }
        // Token对列表
        val pairAmounts = balances.pairs.toMapByKey { it.id }
        // 获取列表的ID
        val tokenIds = tokenAmounts.keys.toList()
        val pairIds = pairAmounts.keys.toList()
        // 请求Token的价格
        val tokenPrices = tokenRepository.getTokenPrices(tokenIds).handleSuccess {
            it
        }.handleError {
            return Result.Error(it)
        }
        // 请求Pair的价格
        val pairPrices = tokenRepository.getPairPrices(pairIds).handleSuccess {
            it
        }.handleError {
            return Result.Error(it)
        }
        // Tokens信息列表

        val tokenSet = mutableListOf<Long>().apply {
            addAll(tokenIds)
            addAll(account.addedTokens.toSet() subtract tokenIds.toSet())
        }

        val tokens = tokenRepository.getTokens(tokenSet).handleSuccess {
            it
        }.handleError {
            return Result.Error(it)
        }
        // Pair信息列表
        val pairs = tokenRepository.getLps(pairIds).handleSuccess {
            it.values.toList()
        }.handleError {
            return Result.Error(it)
        }

        // amountValue is the server's decimal figure, zero when absent or unparsable, and value is
        // amountValue times the token price.
        val tokenBalances = tokens.map {
            // 获取子账户Token余额
            val amount = tokenAmounts[it.id]
            val amountValue = amount?.amount?.toBigDecimalOrNull()
                ?: BigDecimal.ZERO
            val value = it.intoAmount(amountValue)
            // 获取Token价格
            val price = tokenPrices[it.id] ?: BigDecimal.ZERO
            TokenBalance(
                token = it,
                amount = value,
                amountValue = amountValue,
                value = amountValue.multiply(price)
            )
        }.sortedWith(DescendingCComparator)

        // 获取Pair的Token ID 列表
        val pairTokenIds = pairs.flatMap {
            // Component ids are deduplicated so a token shared by several pairs is requested once.
            listOf(it.id_a, it.id_b)
        }.distinct()
        // 获取Pair中包含的Token列表
        val pairTokens = tokenRepository.getTokens(
            pairTokenIds
        ).handleSuccess {
            it
        }.handleError {
            return Result.Error(it)
        }.toMapByKey {
            it.id
        }
        // Pairs whose component tokens were not returned are dropped from the result instead of
        // failing the layer.
        val pairBalances = pairs.mapNotNull {
            val amount = pairAmounts[it.id]
            val amountValue = amount?.amount?.toBigDecimalOrNull()
                ?: BigDecimal.ZERO
            val value = it.intoAmount(amountValue)
            val price = pairPrices[it.id]?.price?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            val balanceValue = amountValue.multiply(price)
            val token1 = pairTokens[it.id_a]
            val token2 = pairTokens[it.id_b]

            if (token1 != null && token2 != null) {
                LpBalance(
                    lpToken = it,
                    token1 = token1,
                    token2 = token2,
                    amount = value,
                    amountValue = amountValue,
                    value = balanceValue
                )
            } else null
        }.sortedWith(DescendingEComparator)

        // Token items precede pair items, and each group keeps the order its comparator gave it.
        val assetItems = mutableListOf<AssetItem>().apply {
            addAll(tokenBalances)
            addAll(pairBalances)
        }

        val assetInfo = remoteBalance.asset

        // The layer total comes from the server's asset summary rather than from summing the
        // items; a missing or unparsable total gives zero.
        val totalValue = assetInfo.total
            ?.toBigDecimalOrNull() ?: BigDecimal.ZERO

        val layerBalance = LayerBalance(
            account = account,
            layer = 2,
            total = totalValue,
            assets = assetItems,
        )
        return Result.Success(layerBalance)
    }

    override fun getL1LayerBalanceLD(scope: CoroutineScope, updateDelay: Int): LiveData<Result<LayerBalance>> {
        // The lambda ignores the Account passed to it because getL1LayerBalance reads the selected
        // account itself.
        return createBalanceLiveData(scope, updateDelay) { getL1LayerBalance()
        }
    }

    override fun getL2LayerBalanceLD(scope: CoroutineScope, updateDelay: Int): LiveData<Result<LayerBalance>> {
        return createBalanceLiveData(scope, updateDelay) { getL2LayerBalance() }
    }

    /**
     * Combines two sources in one MediatorLiveData: the DAO's observed selected account, and
     * LiveData built from createFlow with updateDelay for both arguments, collected in the scope's
     * coroutine context. AccountObserver handles account emissions and ResultObserver handles tick
     * emissions; both receive the mediator, this repository, the account LiveData, the scope, the
     * query and the tick source. As with any MediatorLiveData, the sources are observed only while
     * the result has active observers.
     */
    fun <T> createBalanceLiveData(
        scope: CoroutineScope,
        updateDelay: Int,
        observer: suspend (Account) -> Result<T>
    ): LiveData<Result<T>> {
        val accountLiveData = accountRepository.observeSelectedAccount()
        val timerTick = createFlow(updateDelay, updateDelay).asLiveData(scope.coroutineContext)

        return MediatorLiveData<Result<T>>().apply {
            this.addSource(accountLiveData, AccountObserver(
                this,
                this@AssetRepositoryImpl,
                accountLiveData,
                scope,
                observer,
                timerTick
            ))
            this.addSource(timerTick, ResultObserver(
                this,
                this@AssetRepositoryImpl,
                accountLiveData,
                scope,
                observer,
                timerTick
            ))
        }
    }

    /**
     * Uses the selected account's chainId to pick the network and asks the contract at
     * token.address for that account's balance as a raw integer.
     */
    suspend fun getL1TokenAmount(token: Token2): Result<BigInteger> {
        val account = accountRepository.getSelectedAccount() ?:
            return Result.Error(WalletNotSetupException())
        return web3Repository.callBalanceOf(
            ChainNetwork.fromChainId(account.chainId),
            account.address,
            token.address,
        )
    }
}
