/*
 * Loads one asset's balance and the first page of its transfer records on an IO coroutine, and
 * publishes the results as LiveData for a screen. reload posts the balance to one of two private
 * sources, a plain token or an LP token, chosen by the stored cacheOnly flag. The MediatorLiveData
 * fields turn whichever source last posted into title, symbol, icon, balance and USD text, using
 * observers selected by an integer code. The records are merged with locally held deposit records,
 * and pagination plus the end, refresh and initial-loading flags are updated; canLoadMore reads
 * those flags to decide whether another page may be requested.
 */
package org.meltanor.common.pages.records

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.TransRecord
import org.meltanor.common.database.Account
import org.meltanor.common.network.data.Pagination
import org.meltanor.walletv2.R
import app.utils.dataOrThrow
import wallet.error.WalletNotSetupException
import app.utils.fetchWithDefaults
import app.utils.formatRoundedDefault
import app.utils.formatTimestamp
import app.token.Token2
import app.repository.AccountRepository
import app.repository.AssetRepository
import app.repository.LpBalance
import app.repository.TokenBalance
import app.repository.TokenRepository2
import app.repository.TransRecordRepository
import app.utils.roundDouble
import app.transfer.view.DepositWithdrawViewItem
import app.transfer.view.RecordViewItem
import app.logging.Logger

class TokenL2AssetViewModel(
    @JvmField
    val context: Context,
    val accountRepo: AccountRepository,
    private val assetRepo: AssetRepository,
    private val tokenRepo: TokenRepository2,
    val transRecordRepo: TransRecordRepository
): ViewModel() {
    val account: LiveData<Account> = accountRepo.observeAccount()

    /**
     * Each reload posts to only one of these two balance sources, so the mediators below show
     * whichever source posted last.
     */
    private val tokenBalance: MutableLiveData<TokenBalance> = MutableLiveData()
    private val lpBalance: MutableLiveData<LpBalance> = MutableLiveData()

    val title: LiveData<String> = MediatorLiveData<String>().apply {
        addSource(tokenBalance) { value = it.token.symbol + context.getString(R.string.assets) }
        addSource(lpBalance, TokenLabelObserver(this, this@TokenL2AssetViewModel))
    }
    /**
     * The observer code picks the field: 0 is the balance text, 1 is the USD text, 2 is the icon
     * pair and 3 is the symbol. Each mediator passes the code that matches its own value type.
     */
    val tokenSymbol: LiveData<String> = MediatorLiveData<String>().apply {
        addSource(tokenBalance, TokenBalanceObserver(3, this))
        addSource(lpBalance, LpBalanceObserver(3, this))
    }
    /**
     * A plain token yields its icon paired with null, while an LP token yields both of its tokens'
     * icons.
     */
    val tokenIcons: LiveData<Pair<String, String?>> = MediatorLiveData<Pair<String, String?>>().apply {
        addSource(tokenBalance, TokenBalanceObserver(2, this))
        addSource(lpBalance, LpBalanceObserver(2, this))
    }
    val balanceText: LiveData<String> = MediatorLiveData<String>().apply {
        addSource(tokenBalance, TokenBalanceObserver(0, this))
        addSource(lpBalance, LpBalanceObserver(0, this))
    }
    val usdValue: LiveData<String> = MediatorLiveData<String>().apply {
        addSource(tokenBalance, TokenBalanceObserver(1, this))
        addSource(lpBalance, LpBalanceObserver(1, this))
    }

    val mutableRecords: MutableLiveData<List<RecordViewItem>> = MutableLiveData()
    @JvmField
    val records: LiveData<List<RecordViewItem>> = mutableRecords

    /**
     * Starts as false, so observers read false rather than null before the first reload.
     */
    private val mutableInitialLoading: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val initialLoading: LiveData<Boolean> = mutableInitialLoading

    private val mutableRefreshing: MutableLiveData<Boolean> = MutableLiveData()
    val refreshing: LiveData<Boolean> = mutableRefreshing

    val mutableEndReached: MutableLiveData<Boolean> = MutableLiveData()
    val endReached: LiveData<Boolean> = mutableEndReached
    /** The end-of-list flag, under the name the Java scroll listener sets. */
    @JvmField
    val noMoreData: MutableLiveData<Boolean> = mutableEndReached

    val mutableLoadingMore: MutableLiveData<Boolean> = MutableLiveData()
    val loadingMore: LiveData<Boolean> = mutableLoadingMore

    /**
     * Set after the first reload finishes, whether it succeeded or failed. From then on the stored
     * cacheOnly flag is never changed again.
     */
    private var loaded = false
    var cacheOnly = false
    var requestedAt: Long = 0
    @JvmField
    var pagination: Pagination? = null
    var currentToken: Token2? = null

    /**
     * requestedAt is stored on the caller's thread before the coroutine starts, so it is already
     * updated when the load begins.
     */
    fun reload(requestedAt: Long, cacheOnly: Boolean) {
        this.requestedAt = requestedAt
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Only the first call, before loaded is set, records cacheOnly and shows the
                // initial spinner. Later calls keep the first call's choice of LP or plain token.
                if (!loaded) {
                    this@TokenL2AssetViewModel.cacheOnly = cacheOnly
                    mutableInitialLoading.postValue(true)
                }
                mutableRefreshing.postValue(true)
                if (this@TokenL2AssetViewModel.cacheOnly) {
                    val token = tokenRepo.getLpToken(requestedAt).dataOrThrow()
                    currentToken = token
                    val balance = assetRepo.getBalance(token).dataOrThrow()
                    // If the repository returns a different balance type, this cast throws and the
                    // catch block below handles it.
                    lpBalance.postValue(balance as LpBalance)
                } else {
                    val token = tokenRepo.getToken(requestedAt).dataOrThrow()
                    currentToken = token
                    val balance = assetRepo.getBalance(token).dataOrThrow()
                    tokenBalance.postValue(balance as TokenBalance)
                }
                // With no stored account, the exception goes to the catch block and is shown as a
                // toast.
                val account = accountRepo.loadAccount() ?: throw WalletNotSetupException()
                // The record query uses the flag passed to this call, not the stored one.
                val page = transRecordRepo.fetchWithDefaults(
                    cacheOnly,
                    requestedAt, account.address).dataOrThrow()
                var records = page.first
                val pagination = page.second
                // For example, total 45 with start 20 and limit 20 gives 45 > 40, so more pages
                // exist. With total 40, hasMore is false and the end-reached flag is set.
                val hasMore = pagination.total > pagination.start + pagination.limit
                currentToken?.let {
                    records = hookInsertCachedDepositRecords(account, it, records, hasMore)
                }
                mutableRecords.postValue(records)
                // canLoadMore reads this field later to compare the total against the number of
                // loaded records.
                this@TokenL2AssetViewModel.pagination = pagination
                mutableEndReached.postValue(!hasMore)
                mutableRefreshing.postValue(false)
                loaded = true
                mutableInitialLoading.postValue(false)
            } catch (e: Throwable) {
                Logger.broadcast.logFatal(e)
                showToast(e.message ?: "unknown error.")
                mutableRefreshing.postValue(false)
                loaded = true
                mutableInitialLoading.postValue(false)
            }
        }
    }

    /**
     * reload runs on Dispatchers.IO, so the toast is launched on the main dispatcher.
     */
    private fun showToast(message: String) {
        viewModelScope.launch(Dispatchers.Main) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns false while a refresh or a page load is running. Otherwise it returns true only when
     * the pagination total exceeds the loaded count, for example total 45 with 40 records. Before
     * the first successful reload, records or pagination is null, so it returns false.
     */
    fun canLoadMore(): Boolean {
        val recordValue = mutableRecords.value?.toMutableList()
        return !(mutableRefreshing.value == true || mutableLoadingMore.value == true)
                && (recordValue != null && pagination != null && pagination!!.total > recordValue.size)
    }

    /**
     * Keeps only the local records of type 1 and builds deposit items with a fixed submitted
     * status and status type 0. created_at is createTime divided by 1000, while the timestamp text
     * is formatted from the raw createTime.
     */
    private suspend fun getCachedDepositRecords(account: Account, token: Token2): List<DepositWithdrawViewItem> {
        return transRecordRepo.getL1Records(account, token)
            .filter { it.type == 1 }
            .map {
                val record = TransRecord.DepositRecord(tx_hash = it.txHash,
                        created_at = it.createTime / 1000)
                DepositWithdrawViewItem(
                    record = record,
                    title = "${context.getString(R.string.deposit_to)} L2",
                    timestamp = formatTimestamp(it.createTime, "MM/dd HH:mm:ss"),
                    status = context.getString(R.string.submitted),
                    statusType = 0,
                    amount = "${formatRoundedDefault(
                        token.intoDecimal(it.amount), 4)} ${token.symbol}")
            }
    }

    /**
     * Returns the server page unchanged when the page is empty with more pages to come, when there
     * are no local deposits, or when every local deposit's tx hash is already on the page.
     * Otherwise it adds the remaining local deposits and sorts the result.
     */
    suspend fun hookInsertCachedDepositRecords(
        account: Account, token: Token2,
        records: List<RecordViewItem>, hasMore: Boolean): List<RecordViewItem> {
        // An empty server page with more pages to come has no first record to compare against,
        // so nothing is merged.
        if (records.isEmpty() && hasMore) {
            return records
        }
        val toInsert = getCachedDepositRecords(account, token)
        if (toInsert.isEmpty()) {
            return records
        }
        // Don't want to insert local record twice.
        val recordTxHashCollection = records.map { it.record.tx_hash }.toSet()
        val filteredToInsert = toInsert.filter { !recordTxHashCollection.contains(it.record.tx_hash) }
        if (filteredToInsert.isEmpty()) {
            return records
        }
        // While more pages remain, only insert local records not older than the first record
        val firstCreatedAt by lazy { records.first().record.created_at }
        val filteredToInsert2 = filteredToInsert.filter { !hasMore || it.record.created_at >= firstCreatedAt }
        val mutableList = records.toMutableList()
        mutableList.addAll(filteredToInsert2)
        mutableList.sortWith(CreatedAtComparator)
        return mutableList
    }

    /**
     * One class serves all four mediators. The unchecked cast to T holds only if the code matches
     * the mediator's type, and a code outside 0 to 3 leaves the value unchanged.
     */
    private class TokenBalanceObserver<T>(
        private val type: Int,
        private val liveData: MediatorLiveData<T>
    ): Observer<TokenBalance> {

        override fun onChanged(value: TokenBalance) {
            @Suppress("UNCHECKED_CAST")
            when(type) {
                0 -> liveData.value = formatRoundedDefault(value.balance, 8) as T
                // The first $ is a literal dollar sign placed before the interpolated amount.
                1 -> liveData.value = "$${formatRoundedDefault(value.usdValue, 2)}" as T
                2 -> liveData.value = Pair(value.token.icon, null) as T
                3 -> liveData.value = value.token.symbol as T
            }
        }
    }

    /**
     * Uses the same codes as TokenBalanceObserver. The USD value is rounded as a Double with
     * roundDouble, the icons are both tokens' icons, and the symbol is both symbols joined by a
     * slash.
     */
    private class LpBalanceObserver<T>(
        private val type: Int,
        private val liveData: MediatorLiveData<T>
    ): Observer<LpBalance> {

        override fun onChanged(value: LpBalance) {
            @Suppress("UNCHECKED_CAST")
            when(type) {
                0 -> liveData.value = formatRoundedDefault(value.balance, 8) as T
                1 -> liveData.value = "$${roundDouble(value.usdValue.toDouble(), 2)}" as T
                2 -> liveData.value = Pair(value.token0.icon, value.token1.icon) as T
                3 -> liveData.value = "${value.token0.symbol}/${value.token1.symbol}" as T
            }
        }
    }
}
