/*
 * Loads transaction history from the remote history API, turns it into view items, and stores and
 * reads L1 records through the local database. Every remote call goes through request, which turns
 * the response envelope into a Result. Callers then unwrap it with dataOrThrow, and their own
 * try/catch turns any exception back into Result.Error, so failures come back as values rather
 * than thrown exceptions. Liquidity records get a second step: their pair token ids are resolved
 * in one batch through the token repository. The LiveData variants join the current-account source
 * and a ticker in one MediatorLiveData, whose observers receive the suspend block that does the
 * fetching.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import app.utils.dataOrThrow
import wallet.error.ServerResponseException
import wallet.error.WalletNotSetupException
import app.network.api.TxHistoryApi
import app.token.Token2
import app.upgrade.tickerFlow
import app.utils.toMapByKey
import app.transfer.view.AddRemoveLiquidityViewItem
import app.transfer.view.AddRemoveLiquidityViewItemWithToken
import app.transfer.view.RecordViewItem
import app.transfer.view.SwapRecordViewItem
import app.transfer.view.ViewItemFactory
import app.upgrade.state.Result
import kotlinx.coroutines.CoroutineScope
import org.meltanor.common.app.data.Token
import org.meltanor.common.app.data.TransRecord
import org.meltanor.common.database.Account
import org.meltanor.common.database.AppDatabase
import org.meltanor.common.database.L1TransRecord
import org.meltanor.common.network.MeltaNorResponse
import org.meltanor.common.network.data.Pagination

/**
 * Remote results depend on the service and the view item factory. Local L1 records and the current
 * account come from the two DAOs taken from the database.
 */
class TransRecordRepositoryImpl(
    private val accountRepo: AccountRepository,
    private val service: TxHistoryApi,
    private val transViewConverter: ViewItemFactory,
    private val tokenRepo: TokenRepository2,
    private val db: AppDatabase
) : TransRecordRepository {

    // the account DAO: the records follow the selected account
    val transRecordDao = db.accountDao()

    /**
     * L1 records are read and written through the transaction record DAO.
     */
    private val l1TransRecordDao = db.transRecordDao()

    // AddRemoveLiquidityViewItemWithToken under the argument names used below (its Java
    // constructor takes no named arguments), and the view item fields under the names read there.
    private fun AddRemoveLiquidityViewItemWithToken(
        record: TransRecord, operation: String, date: String, status: String, statusIconRes: Int,
        valueSymbol: String, token0: Token, token1: Token
    ) = app.transfer.view.AddRemoveLiquidityViewItemWithToken(record, operation, date, status, statusIconRes, valueSymbol, token0, token1)

    /**
     * Each getter returns the underlying field unchanged, so the names read in
     * liquidityRecordsWithTokens resolve to operationDesc, time and valueDesc.
     */
    private val AddRemoveLiquidityViewItem.operation get() = operationDesc
    private val AddRemoveLiquidityViewItem.date get() = time
    private val AddRemoveLiquidityViewItem.valueSymbol get() = valueDesc

    /**
     * Writes straight to the L1 record DAO without touching the remote service.
     */
    override suspend fun insertL1TransRecord(record: L1TransRecord) {
        l1TransRecordDao.insertRecord(record)
    }

    /**
     * Records are scoped by the account's chain id and address together with the token id, so the
     * same address on another chain gives a different list.
     */
    override suspend fun getL1TransRecords(account: Account, token: Token2): List<L1TransRecord> {
        return l1TransRecordDao.queryRecords(account.chainId, account.address, token.id)
    }

    /**
     * When filterByType is true, the pipe-separated type list is passed to the type-aware
     * endpoint; otherwise every transaction for the token is requested. Each record is converted
     * with the queried address, and the page's pagination is returned unchanged next to the items.
     */
    override suspend fun getTokenTransRecordViewItems(
        filterByType: Boolean,// filter by AddRemove&Deposit&Withdraw
        tokenId: Long,
        address: String,
        page: Int,
        pageSize: Int
    ): Result<Pair<List<RecordViewItem>, Pagination>> {
        return try {
            val response =
                if (filterByType) {
                    request {
                        service.fetchTxsByTokenAndType(
                            tokenId,
                            "AddLiquidity|RemoveLiquidity|Deposit|Withdraw",
                            address,
                            page,
                            pageSize
                        )
                    }
                } else {
                    request { service.fetchTxsByToken(tokenId, address, page, pageSize) }
                }.dataOrThrow()
            // The unwrapped payload carries both the record list and its pagination.
            val items = response.data.map {
                transViewConverter.createViewItem(it, address)
            }
            Result.Success(Pair(items, response.pagination))
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Here pageSize becomes the ticker period, and size is the page size of the fetch.
     */
    override fun swapRecordsLiveData(
        scope: CoroutineScope,
        size: Int,
        pageSize: Int
    ): LiveData<Result<List<SwapRecordViewItem>>> {
        return accountRecordsLiveData(scope, pageSize) {
            // Without an account this source emits an error, while the liquidity source emits an
            // empty success instead.
            if (it == null) {
                Result.Error(WalletNotSetupException())
            } else {
                // Only the first page is requested, so each tick refreshes the newest size
                // records.
                swapRecords(it, 0, size)
            }
        }
    }

    override suspend fun swapRecords(
        account: Account,
        page: Int,
        size: Int
    ): Result<List<SwapRecordViewItem>> {
        return try {
            val response =
                request { service.fetchTxsByType("Swap", account.address, page, size) }
                    .dataOrThrow()
            val viewItems =
                response.data.map {
                    // If the factory returns a different item type, the cast throws
                    // ClassCastException, which the catch below turns into Result.Error.
                    transViewConverter.createViewItem(it, account.address) as SwapRecordViewItem
                }
            Result.Success(viewItems)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    override fun liquidityRecordsWithTokensLiveData(
        scope: CoroutineScope,
        size: Int,
        pageSize: Int
    ): LiveData<Result<List<AddRemoveLiquidityViewItemWithToken>>> {
        return accountRecordsLiveData(scope, pageSize) {
            // A missing account is treated as having no liquidity records.
            if (it == null) {
                Result.Success(emptyList())
            } else {
                liquidityRecordsWithTokens(it, size)
            }
        }
    }

    /**
     * Works in three steps: fetch the first page of liquidity records, resolve every pair token in
     * a single batch, then build view items carrying both tokens.
     */
    override suspend fun liquidityRecordsWithTokens(
        account: Account,
        size: Int
    ): Result<List<AddRemoveLiquidityViewItemWithToken>> {
        return try {
            val tokenMap = mutableMapOf<Long, Token>()

            // An error from liquidityRecords is thrown here and caught at the end, so no token
            // lookup happens after a failed fetch.
            val recordViewItems = liquidityRecords(account, 0, size).dataOrThrow()

            // only the token ids not already in the map are requested
            val tokenIds = recordViewItems.map {
                val ids = mutableSetOf<Long>()

                (it.record as? TransRecord.AddLiquidityRecord)?.let {
                    ids.add(it.token.id_a)
                    ids.add(it.token.id_b)
                }
                (it.record as? TransRecord.RemoveLiquidityRecord)?.let {
                    ids.add(it.token.id_a)
                    ids.add(it.token.id_b)
                }

                ids
            }.flatten().subtract(tokenMap.keys).toList()

            // An empty record list yields no ids, so the token repository is not called.
            if (tokenIds.isNotEmpty()) {
                val tokens = tokenRepo.getTokens(tokenIds).dataOrThrow()
                tokenMap.putAll(tokens.toMapByKey { it.id })
            }

            // A record that is neither add nor remove liquidity, or whose token was not returned,
            // throws. That fails the whole list rather than dropping the one item.
            val viewItems = recordViewItems.map { viewItem ->

                val tokenA = when (viewItem.record) {
                    is TransRecord.AddLiquidityRecord -> {
                        tokenMap[viewItem.record.token.id_a]
                    }
                    is TransRecord.RemoveLiquidityRecord -> {
                        tokenMap[viewItem.record.token.id_a]
                    }
                    else -> {
                        throw IllegalStateException("add remove error convert type")
                    }
                } ?: throw IllegalStateException("lp record get token failed")

                val tokenB = when (viewItem.record) {
                    is TransRecord.AddLiquidityRecord -> {
                        tokenMap[viewItem.record.token.id_b]
                    }
                    is TransRecord.RemoveLiquidityRecord -> {
                        tokenMap[viewItem.record.token.id_b]
                    }
                    else -> {
                        throw IllegalStateException("add remove error convert type")
                    }
                } ?: throw IllegalStateException("lp record get token failed")

                // Resolves to the private helper above, which maps these named arguments onto the
                // positional constructor.
                AddRemoveLiquidityViewItemWithToken(
                    record = viewItem.record,
                    operation = viewItem.operation,
                    date = viewItem.date,
                    status = viewItem.status,
                    statusIconRes = viewItem.statusIconRes,
                    valueSymbol = viewItem.valueSymbol,
                    token0 = tokenA,
                    token1 = tokenB
                )
            }

            Result.Success(viewItems)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    // Re-runs the block whenever the account source or the ticker emits
    fun <T> accountRecordsLiveData(
        scope: CoroutineScope,
        period: Int,
        block: suspend (Account?) -> Result<T>
    ): LiveData<Result<T>> {
        val accountLiveData = transRecordDao.currentAccountLiveData()
        // The same period is passed as both tickerFlow arguments, and the flow is collected in the
        // caller's scope context.
        val tickerLiveData = tickerFlow(period, period).asLiveData(scope.coroutineContext)
        val mediator = MediatorLiveData<Result<T>>()
        // Both observers receive the same mediator, repository, account source, scope, block and
        // ticker, so an emission from either source is handled with identical inputs.
        mediator.addSource(
            accountLiveData,
            AccountLiveDataObserver(mediator, this, accountLiveData, scope, block, tickerLiveData)
        )
        mediator.addSource(
            tickerLiveData,
            TransRecordAccountObserver(mediator, this, accountLiveData, scope, block, tickerLiveData)
        )
        // MediatorLiveData only observes its sources while it is itself active, so nothing is
        // fetched until something observes the returned value.
        return mediator
    }

    /**
     * Requests both liquidity types in one call and casts each converted item; a conversion to
     * another type ends in Result.Error.
     */
    suspend fun liquidityRecords(
        account: Account,
        page: Int,
        size: Int
    ): Result<List<AddRemoveLiquidityViewItem>> {
        return try {
            val response =
                request {
                    service.fetchTxsByType("AddLiquidity|RemoveLiquidity", account.address, page, size)
                }
                    .dataOrThrow()
            val viewItems = response.data.map {
                transViewConverter.createViewItem(it, account.address) as AddRemoveLiquidityViewItem
            }
            Result.Success(viewItems)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    suspend fun <R> request(
        block: suspend () -> MeltaNorResponse<R>
    ): Result<R> {
        return try {
            val response = block()
            // A response counts as success only if it is flagged successful and carries data. A
            // successful response with null data still becomes ServerResponseException.
            if (response.success && response.data != null) {
                Result.Success(response.data)
            } else {
                Result.Error(ServerResponseException(response.error))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

}
