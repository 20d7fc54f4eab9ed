/*
 * Builds the LiveData graph for a liquidity page: the user's LP positions and their add and remove
 * records. Asset balances come both from a repository stream and from refresh() calls, and one
 * mediator merges them. That mediator in turn drives a pair-price mediator. combine2 joins
 * balances and prices, then maps each LP balance to a display row with token holdings, pool share
 * and dollar value, sorted by DescendingValueComparator. Liquidity records use the same
 * stream-plus-refresh merge, and a forever observer on the transaction status source's receipt
 * hashes stays attached until onCleared removes it.
 */
package org.meltanor.common.pages.transactions.liquidity

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.auth.ConfirmViewItem
import app.liquidity.ui.LpOperationViewItem
import app.repository.AccountRepository
import app.repository.AssetRepository
import app.repository.LayerBalance
import app.repository.TokenRepository2
import app.repository.TransRecordRepository
import app.transfer.view.AddRemoveLiquidityViewItemWithToken
import app.upgrade.combine2
import app.upgrade.state.Result
import app.utils.formatPercentDefault
import app.utils.formatRoundedDefault
import app.utils.observeLiveDataDefault
import org.meltanor.common.app.data.PairPrice
import org.meltanor.walletv2.R
import tx.status.TxStatusSource
import wallet.error.WalletNotSetupException
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.repository.lpBalances
import app.repository.pairToken

/**
 * Every LiveData here is created in property initializers, so the graph exists as soon as the
 * model is constructed; refresh() only pushes new values into it.
 */
class LiquidityViewModel(
    val context: Context,
    private val accountRepo: AccountRepository,
    private val assetRepo: AssetRepository,
    val tokenRepo: TokenRepository2,
    private val recordsRepo: TransRecordRepository,
    private val eventRegister: TxStatusSource
) :
    ViewModel() {
    /**
     * The stream is bound to viewModelScope, so its collection stops when the model is cleared.
     */
    val assetsResult = assetRepo.observeLiveDataDefault(viewModelScope)

    /**
     * Written only by refresh(): Loading on the main thread first, then the fetched result or an
     * error.
     */
    val assetsRefresh = MutableLiveData<Result<LayerBalance>>()

    /**
     * Both the observed stream and manual refreshes feed one mediator; whichever emits last wins.
     */
    val assetsMerged = MediatorLiveData<Result<LayerBalance>>().apply {
        // Each source gets its own forwarder instance, tagged 0 for the stream and 1 for
        // refresh().
        addSource(assetsResult, AssetsForwarder(0, this))
        addSource(assetsRefresh, AssetsForwarder(1, this))
    }

    /**
     * Starts as Loading so combine2 sees a value before any prices arrive.
     */
    val pricesResult = MediatorLiveData<Result<Map<Long, PairPrice>>>().apply {
        value = Result.Loading.LOADING
        // This is the mediator's only source, so prices are recomputed only when the merged assets
        // emit.
        addSource(assetsMerged, PositionListObserver(this, this@LiquidityViewModel))
    }

    val positionsResult = combine2(assetsMerged, pricesResult).map {
        // Loading and Error from combine2 pass through unchanged, so the list shows the status of
        // whichever input is not ready yet.
        when (it) {
            is Result.Loading, is Result.Error -> {
                it
            }
            is Result.Success -> {
                // Balances below one whole LP unit are dropped from the list.
                val positions = it.data.first.lpBalances().filter { it.value >= BigDecimal.ONE }
                // Prices are keyed by the pair token's id; a pair with no entry gets a null
                // pairPrice below.
                val prices = it.data.second
                positions.map { position ->
                    val tokenA = position.tokenA
                    val tokenB = position.tokenB
                    val pairPrice = prices[position.pairToken.id]
                    // The supply arrives as text. Absent or unparseable text gives null, which
                    // selects the placeholder branches below.
                    val totalSupply: BigDecimal? = pairPrice?.totalSupply?.run {
                        toBigDecimalOrNull()
                    }
                    // Token A holding is reserve_a * balance / totalSupply, rounded down; e.g.
                    // reserve 1000, balance 10, supply 100 gives 100. A reserve that does not
                    // parse counts as zero.
                    val tokenAShare: String = if (pairPrice != null && totalSupply != null && totalSupply.signum() != 0) {
                        (pairPrice.amount_a.toBigDecimalOrNull() ?: BigDecimal.ZERO)
                            .multiply(position.balance)
                            .divide(totalSupply, tokenA.decimals, RoundingMode.DOWN)
                            .formatRoundedDefault(6)
                    } else {
                        // No price entry, an unparseable supply or a zero supply shows the
                        // placeholder instead of dividing by zero.
                        context.getString(R.string.text_none)
                    }
                    // Same computation as token A, using reserve amount_b and token B's decimals
                    // as the result scale.
                    val tokenBShare: String = if (pairPrice != null && totalSupply != null && totalSupply.signum() != 0) {
                        (pairPrice.amount_b.toBigDecimalOrNull() ?: BigDecimal.ZERO)
                            .multiply(position.balance)
                            .divide(totalSupply, tokenB.decimals, RoundingMode.DOWN)
                            .formatRoundedDefault(6)
                    } else {
                        context.getString(R.string.text_none)
                    }
                    // Example: balance 5, token decimals 6 and 18, supply 200. The balance is
                    // scaled to 18 places, divided to give 0.025, set to 4 places as 0.0250, and
                    // becomes the double 0.025.
                    val shareStr = if (totalSupply != null && totalSupply.signum() != 0) {
                        // Scaling the balance up to the larger token decimals first keeps
                        // precision through the division, whose result keeps the dividend's scale;
                        // the ratio is then cut to 4 places, so 0.0001 is the smallest nonzero
                        // fraction.
                        position.balance.setScale(maxOf(tokenA.decimals, tokenB.decimals), RoundingMode.HALF_DOWN).divide(totalSupply, RoundingMode.HALF_DOWN).setScale(4, RoundingMode.HALF_DOWN).toDouble()
                    } else {
                        // A null ratio means no supply to divide by; it is shown as the
                        // placeholder, not as 0%.
                        null
                    }
                    // A fraction that rounds to exactly 0.0000 becomes 0.0 and also falls into the
                    // "<0.01%" case. The percent format gets the raw fraction, for example 0.025.
                    val share = when {
                        shareStr == null -> context.getString(R.string.text_none)
                        // A fraction that rounded below 0.0001 is shown as "<0.01%" rather than
                        // zero percent.
                        shareStr < 0.0001 -> "<0.01%"
                        else -> shareStr.formatPercentDefault(2)
                    }
                    // The position's value is rounded to 2 places and prefixed with a dollar sign
                    // before being put into the localized pattern.
                    val supplyStr = context.getString(R.string.pattern_lp_token_value).format(
                        "\$${position.value.formatRoundedDefault(2)}"
                    )

                    // Each row carries the pair id, both tokens, the formatted value, four
                    // label/value lines, and the raw position for later use.
                    LpOperationViewItem(
                        position.pairToken.id,
                        tokenA,
                        tokenB,
                        supplyStr,
                        listOf(
                            ConfirmViewItem(
                                context.getString(R.string.lp_token_colon),
                                position.balance.formatRoundedDefault(6),
                            ),
                            ConfirmViewItem(
                                "${tokenA.symbol} ${context.getString(R.string.balance_colon)}",
                                tokenAShare,
                            ),
                            ConfirmViewItem(
                                "${tokenB.symbol} ${context.getString(R.string.balance_colon)}",
                                tokenBShare,
                            ),
                            ConfirmViewItem(
                                context.getString(R.string.lp_proportion_colon),
                                share,
                            ),
                        ),
                        position
                    )
                }.sortedWith(
                    DescendingValueComparator
                ).let { sorted -> Result.Success(sorted) }
            }
        }
    }

    /**
     * Page arguments 10 and 30 are passed straight to the repository; refresh also requests 10
     * records.
     */
    val recordsPaged = recordsRepo.observePagedRecords(viewModelScope, 10, 30)

    /**
     * Written only by refresh(), the same way as assetsRefresh.
     */
    val recordsRefresh = MutableLiveData<Result<List<AddRemoveLiquidityViewItemWithToken>>>()

    val recordsMerged = MediatorLiveData<Result<List<AddRemoveLiquidityViewItemWithToken>>>().apply {
        // The forwarders are tagged 0 for the paged stream and 1 for manual refresh, as with the
        // asset mediators.
        addSource(recordsPaged, RecordsForwarder(0, this))
        addSource(recordsRefresh, RecordsForwarder(1, this))
    }

    /**
     * Its Unit? values come only from the LoadingFlagObserver tagged 1 for positionsResult.
     */
    val positionsDone = MediatorLiveData<Unit?>().apply {
        addSource(positionsResult, LoadingFlagObserver(1, this))
    }

    init {
        // Loading flag mediator; it is not kept
        MediatorLiveData<Boolean>().apply {
            // The observer here gets tag 0, while the one for positionsDone gets tag 1.
            addSource(positionsResult, LoadingFlagObserver(0, this))
        }
    }

    /**
     * Reacts to each event from the transaction status source.
     */
    private val searchQueryObserver = QueryChangeObserver(this)

    /**
     * Observed forever, so each emitted receipt hash runs the observer regardless of lifecycle;
     * onCleared must remove it to avoid leaking this model.
     */
    val searchQuery = eventRegister.receiptHashes.asLiveData(viewModelScope.coroutineContext).apply {
        // searchQueryObserver is declared above this property because initializers run in source
        // order; swapped, observeForever would be handed an uninitialized field.
        observeForever(searchQueryObserver)
    }


    /**
     * Both refresh LiveData get new values on every call, so the merged mediators show the refresh
     * result over the stream until the stream emits again.
     */
    fun refresh() {
        // Loading is set synchronously on the main thread before the background fetch, so the UI
        // shows progress at once.
        assetsRefresh.value = Result.Loading.LOADING
        recordsRefresh.value = Result.Loading.LOADING
        // Results come back with postValue because this block runs off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // also returns the account, so the error branch runs only when getAccount returns
            // null.
            accountRepo.getAccount()?.also { account ->
                assetsRefresh.postValue(assetRepo.getAssets())
                // Records are fetched for this account with a count of 10, after the assets have
                // been posted.
                recordsRefresh.postValue(recordsRepo.getRecords(account, 10))
            } ?: run {
                // One exception instance is posted to both results, so assets and records report
                // the same error.
                val error = WalletNotSetupException()
                assetsRefresh.postValue(Result.Error(error))
                recordsRefresh.postValue(Result.Error(error))
            }
        }
    }

    override fun onCleared() {
        // Removing the observer here undoes the observeForever call made at construction;
        // viewModelScope is cancelled as the model is cleared, which also stops the receipt hash
        // stream.
        searchQuery.removeObserver(searchQueryObserver)
    }
}
