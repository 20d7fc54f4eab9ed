/*
 * Drives the add-liquidity screen. It combines the chosen token A, the layer balances, the pool
 * meta (pair plus price), the slippage setting and the fee into one summary LiveData, and
 * index-keyed observers derive the display texts and the confirm data from it. Token choices from
 * changeTokenA, changeTokenB and resetByIds load a pool into lpMetaSource. Typed or maxed amounts
 * flow through linkFromA and linkFromB into reserves and the input fields at the pool price.
 * confirmAddLiquidity checks and builds an AddLiquidityTx through createTxComponent, and submit
 * sends it; a 5-second loop and refresh() keep the pool price current, and finalized hashes reset
 * the form.
 */
package org.meltanor.common.pages.transactions.liquidity

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.liquidity.ui.AddLiquidityConfirmData
import app.liquidity.ui.AddLiquidityLpMeta
import app.liquidity.ui.AddLiquidityMetaData
import app.model.account.AddLiquidityTx
import app.model.account.TxSubmitter
import app.network.api.MeltaNorApi
import app.repository.AccountRepository
import app.repository.AppStateRepository
import app.repository.AssetRepository
import app.repository.CommonRepository
import app.repository.LayerBalance
import app.repository.TokenBalance
import app.repository.TokenRepository2
import app.upgrade.LiveDataCombiner
import app.upgrade.PairSourceObserver
import app.upgrade.PairSwappedObserver
import app.upgrade.ValuePair
import app.upgrade.state.Result
import app.utils.dataOrNull
import app.utils.dataOrThrow
import app.utils.observeLiveData
import app.utils.observeLiveDataDefault
import app.utils.observeLiveDataPaged
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.Token
import org.meltanor.common.app.data.TransFee
import org.meltanor.common.database.Account
import org.meltanor.walletv2.R
import kotlinx.coroutines.Dispatchers
import tx.status.TxEventListener
import tx.status.TxStatusSource
import java.math.BigDecimal
import app.logging.Logger
import app.utils.AppUtils
import app.repository.accountValue
import app.repository.totalValue
import app.repository.balanceOf
import app.repository.balance
import app.repository.fee

/**
 * viewModelScope runs on the main dispatcher, which is why its coroutines below assign
 * LiveData.value directly; setValue from another thread would throw.
 */
class AddLiquidityViewModel(
    val context: Context,
    private val accountRepo: AccountRepository,
    private val assetRepo: AssetRepository,
    private val tokenRepo: TokenRepository2,
    private val appStateRepo: AppStateRepository,
    private val commonRepo: CommonRepository,
    private val wallet: TxSubmitter,
    private val emitter: TxEventListener,
    private val eventRegister: TxStatusSource,
    private val service: MeltaNorApi
) : ViewModel() {

    /**
     * Starts with an empty token so the combined sources below have a value at once and can
     * produce a first summary.
     */
    val initialToken = MutableLiveData<Result<Token>>().apply {
        // Token.empty() has id -1, the id changeTokenB checks to tell that no token A has been
        // chosen yet.
        val token = Token.empty()
        value = Result.Success(token)
    }
    val layerBalanceSource = MutableLiveData<Result<LayerBalance>>()
    private val layerBalanceLive = assetRepo.observeLiveDataDefault(viewModelScope)
    /**
     * Filled by refresh() with a one-off reload and by the repository feed; the observer index
     * tells them apart, 0 for layerBalanceSource and 1 for layerBalanceLive.
     */
    val layerBalanceMerged = MediatorLiveData<Result<LayerBalance>>().apply {
        addSource(layerBalanceSource, LayerBalanceObserver(0, this))
        addSource(layerBalanceLive, LayerBalanceObserver(1, this))
    }
    /**
     * Every pool result goes through here: resetByIds, loadPool, refresh and the polling loop
     * write it, never lpMeta itself.
     */
    val lpMetaSource = MutableLiveData<Result<AddLiquidityLpMeta?>>()
    val lpMeta = MediatorLiveData<Result<AddLiquidityLpMeta?>>().apply {
        // Starts as a success holding null, meaning no pair is chosen yet, so views that join on
        // this source are not left waiting for a first value.
        value = Result.Success(null)
        addSource(lpMetaSource, NonNullFlagObserver(0, this))
        // A new initial token resets the pair meta, so the meta of an earlier token is never shown
        // with a new one.
        addSource(initialToken, ResetObserver(this))
    }

    init {
        viewModelScope.launch {
            // The loop has no exit of its own; once viewModelScope is cancelled as the ViewModel
            // is cleared, delay throws CancellationException, which ends it.
            while (true) {
                delay(5000)
                // Polls every 5 seconds; a missing meta or a failed price lookup skips this round
                // instead of ending the loop.
                val oldMeta = lpMeta.value?.dataOrNull ?: continue
                val poolValue = tokenRepo.getPairPrice(oldMeta.lpComplete.lpToken.id).dataOrNull ?: continue
                // The pair may have changed while the price request was running, so the result is
                // written back only if the current meta still refers to the same LP token;
                // otherwise a stale price would replace the new pair.
                if (oldMeta.lpComplete.lpToken.id == lpMeta.value?.dataOrNull?.lpComplete?.lpToken?.id) {
                    // The new meta keeps the old pair and takes only the fresh price.
                    lpMetaSource.value = Result.Success(AddLiquidityLpMeta(oldMeta.lpComplete, poolValue))
                }
            }
        }
    }

    /**
     * The repository's state flow becomes LiveData collected in viewModelScope's context; ratio
     * and nonceResult both derive from it.
     */
    val appState = appStateRepo.state().data.asLiveData(viewModelScope.coroutineContext)
    val ratio = appState.map(SlippageMapper())
    val tokenList = tokenRepo.observeLiveData(viewModelScope)
    /**
     * Set by refresh() with a direct fee fetch for the current account.
     */
    private val feeSource = MutableLiveData<Result<TransFee>>()
    /**
     * Fee data is fetched again whenever the current account changes.
     */
    private val feeFromAccount = accountRepo.observeAccount().switchMap {
        // switchMap drops the previous account's source, so a late result for an old account no
        // longer reaches feeMerged.
        commonRepo.observeLiveDataPaged(viewModelScope)
    }
    val feeMerged = MediatorLiveData<Result<TransFee>>().apply {
        // FeeVisibilityObserver takes index 0 for the refresh source and 1 for the account feed;
        // index 2 drives feeVisibility further down.
        addSource(feeSource, FeeVisibilityObserver(0, this))
        addSource(feeFromAccount, FeeVisibilityObserver(1, this))
    }
    private val nonceResult: LiveData<Result<Long>> = appState.map(FeeTokenMapper())
    /**
     * tokenBalance feeds tokenBalanceValue, summary and shareText, so all three follow one
     * combination of nonceResult, the token list and the fee.
     */
    private val tokenBalance = LiveDataCombiner.combineThree(nonceResult, tokenList, feeMerged).map(FeeTokenSelector())
    val tokenBalanceValue = MediatorLiveData<TokenBalance?>().apply {
        addSource(tokenBalance, ResultAmountObserver(0, this))
    }
    /**
     * Must stay below its five sources, because properties initialize top to bottom and a source
     * declared after this line would still be null here.
     */
    val summary = LiveDataCombiner.combineFive(initialToken, layerBalanceMerged, lpMeta, ratio, tokenBalance)
        .map(QuotePreviewMapper())

    /**
     * The five display texts each observe summary through ExchangeRateObserver with their own
     * index, 0 to 4; rateText shows text_none until summary first emits.
     */
    val rateText = MediatorLiveData<String>().apply {
        value = context.getString(R.string.text_none)
        addSource(summary, ExchangeRateObserver(0, this, this@AddLiquidityViewModel))
    }
    val ratioText = ratio.map(FeeFormatMapper())
    /**
     * Unlike rateText, feeText and slippageText get no initial value, so they read null until
     * summary emits.
     */
    val feeText = MediatorLiveData<String>().apply {
        addSource(summary, ExchangeRateObserver(1, this, this@AddLiquidityViewModel))
    }
    val slippageText = MediatorLiveData<String>().apply {
        addSource(summary, ExchangeRateObserver(2, this, this@AddLiquidityViewModel))
    }
    val selectedToken = MediatorLiveData<Token>().apply {
        addSource(initialToken, SuccessForwarder(this))
    }
    /**
     * run returns its last expression, so pairToken is the inner Token? mediator. The ValuePair
     * mediator lives on only as its source, and its two observers both get initialToken and
     * lpMeta, one firing on each.
     */
    val pairToken = MediatorLiveData<ValuePair<Result<Token>, Result<AddLiquidityLpMeta?>>>().run {
        addSource(initialToken, PairSourceObserver(this, initialToken, lpMeta))
        addSource(lpMeta, PairSwappedObserver(this, initialToken, lpMeta))
        MediatorLiveData<Token?>().apply {
            // Starts null so that tokenB, which skips null, keeps the picked token until a pool
            // supplies one.
            value = null
            addSource(this@run, AddLiquidityTokenObserver(this))
        }
    }
    /**
     * Zero reserves stand for "no amounts entered"; reset() puts this value back after a
     * transaction completes.
     */
    val reserves = MutableLiveData(ValuePair(BigDecimal.ZERO, BigDecimal.ZERO))
    /**
     * Two sources write priceText and inverseText, summary through ExchangeRateObserver and
     * reserves through PriceRatioObserver; whichever emitted last is what the screen shows.
     */
    val priceText = MediatorLiveData<String>().apply {
        value = context.getString(R.string.text_none)
        addSource(summary, ExchangeRateObserver(3, this, this@AddLiquidityViewModel))
        addSource(reserves, PriceRatioObserver(0, this, this@AddLiquidityViewModel))
    }
    val inverseText = MediatorLiveData<String>().apply {
        value = context.getString(R.string.text_none)
        addSource(summary, ExchangeRateObserver(4, this, this@AddLiquidityViewModel))
        addSource(reserves, PriceRatioObserver(1, this, this@AddLiquidityViewModel))
    }
    /**
     * Built like pairToken: confirmData is the AddLiquidityConfirmData mediator, fed by a pair of
     * summary and reserves that either source refreshes.
     */
    val confirmData =
        MediatorLiveData<ValuePair<Result<AddLiquidityMetaData>, ValuePair<BigDecimal, BigDecimal>>>().run {
            addSource(summary, PairSourceObserver(this, summary, reserves))
            addSource(reserves, PairSwappedObserver(this, summary, reserves))
            MediatorLiveData<AddLiquidityConfirmData>().apply {
                // Null until the pair mediator has produced a value; confirmAddLiquidity reads
                // null as incomplete input.
                value = null
                addSource(this@run, PairSelectionObserver(this))
            }
        }

    /**
     * BalanceCheckObserver writes poolShareText with index 0 and supplyButtonText with index 1,
     * both from confirmData.
     */
    val poolShareText = MediatorLiveData<String>().apply {
        value = context.getString(R.string.text_none)
        addSource(confirmData, BalanceCheckObserver(0, this, this@AddLiquidityViewModel))
    }
    val shareText = MediatorLiveData<String>().apply {
        value = context.getString(R.string.text_none)
        addSource(tokenBalance, ResultAmountObserver(1, this))
    }
    val feeVisibility = MediatorLiveData<Int>().apply {
        // Starts GONE; only FeeVisibilityObserver with index 2 changes it.
        value = View.GONE
        addSource(feeMerged, FeeVisibilityObserver(2, this))
    }
    val loading: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(summary, LoadingObserver(this))
    }
    /**
     * loadingFlag is the same instance as loading, not a copy.
     */
    val loadingFlag = loading
    val nonNullFlag = MediatorLiveData<Boolean>().apply {
        addSource(lpMeta, NonNullFlagObserver(1, this))
    }

    /**
     * The text of each input, written by the linkFrom methods, the max buttons and reset; typed
     * text arrives through inputA and inputB, which write only the other field and reserves.
     */
    val amountAInput = MutableLiveData<String>()
    val amountAText = amountAInput
    val amountBInput = MutableLiveData<String>()
    val amountBText = amountBInput

    val supplyButtonText = MediatorLiveData<String>().apply {
        value = context.getString(R.string.supply)
        addSource(confirmData, BalanceCheckObserver(1, this, this@AddLiquidityViewModel))
    }

    private val eventObserver: Observer<String> = object :
        Observer<String> {
        // Runs for each finalized transaction hash and clears the entered amounts and reserves so
        // the form is ready for a new deposit.
        override fun onChanged(event: String) {
            this@AddLiquidityViewModel.reset()
            viewModelScope.launch(Dispatchers.IO) {
            }
        }
    }
    /**
     * asLiveData collects the finalized hashes only while observed, and the observeForever below
     * keeps it observed for the ViewModel's lifetime.
     */
    private val eventLive: LiveData<String> =
        eventRegister.getFinalizedHashes().asLiveData(viewModelScope.coroutineContext)

    init {
        // observeForever has no lifecycle owner, so the observer must be removed in onCleared to
        // avoid leaking this ViewModel.
        eventLive.observeForever(eventObserver)
    }

    /**
     * Checks run in this order, each returning its own Result.Error: pool meta, the server's value
     * minimums, balance of A, balance of B, the fee, then the deposit's estimated value; only
     * after all of them is the transaction built.
     */
    suspend fun createTxComponent(
        confirmData: AddLiquidityConfirmData
    ): Result<ValuePair<AddLiquidityTx, BigDecimal>> {
        val meta = confirmData.meta
        // Without lpMeta the second token and the pair order cannot be known, so the request fails
        // early with a user-facing message.
        if (meta.lpMeta == null) {
            val ex = IllegalStateException(context.getString(R.string.please_fill_in_correct_data))
            Logger.e(null, "lpMeta is null when create tx")
            return Result.Error(ex)
        }
        // Any failure from the repositories or the price lookups, including a missing price, is
        // returned as Result.Error rather than thrown to the caller.
        return try {
            // dataOrThrow turns a failed fetch into an exception, which is caught at the end and
            // returned as Result.Error.
            val syncConfig = commonRepo.getSyncConfig().dataOrThrow
            val balance = assetRepo.getLayerBalance().dataOrThrow

            // e.g. an account value of 5 against a minimum of 10 still passes when the total is 50
            // against a minimum of 20.
            val accountAmount = balance.accountValue
            val limitMinAccount = syncConfig.rule_min_account_value.toBigDecimal()
            val totalAmount = balance.totalValue()
            val limitMinTotal = syncConfig.rule_zks_min_value.toBigDecimal()
            // The operation is refused only when both the account value and the total value are at
            // or below their minimums; meeting either one is enough to go on.
            if (accountAmount <= limitMinAccount && totalAmount <= limitMinTotal) {
                val operationsLimitHint = context.getString(R.string.operation_limit_invalid_hint)
                val exp = IllegalStateException(operationsLimitHint)
                Logger.broadcast.logThrowable(exp)
                return Result.Error(exp)
            }

            val tokenA = meta.token1
            // Token B is taken from the pair relative to token A, so it always belongs to the same
            // pool as A.
            val tokenB = meta.lpMeta.getOtherToken(meta.token1)
            // The comparison is strict, so entering the whole balance passes; e.g. with a balance
            // of 3, an amount of 3 is allowed and 3.1 is not.
            val invalidTokenA =
                balance.balanceOf(tokenA).balance < confirmData.amount1Decimal
            if (invalidTokenA) {
                val noEnoughHint = context.getString(R.string.insufficient_balance)
                val exp = IllegalArgumentException(noEnoughHint)
                Logger.broadcast.logThrowable(exp)
                return Result.Error(exp)
            }
            val invalidTokenB =
                balance.balanceOf(tokenB).balance < confirmData.amount2Decimal
            if (invalidTokenB) {
                val noEnoughHint = context.getString(R.string.insufficient_balance)
                val exp = IllegalArgumentException(noEnoughHint)
                Logger.broadcast.logThrowable(exp)
                return Result.Error(exp)
            }

            // fee is the held balance of the fee token; meta.fee.balance is the amount added to
            // any same-token deposit below and compared against it.
            val fee = balance.balanceOf(meta.fee.token)
            // When the fee is paid in one of the pair's tokens, the deposit and the fee draw on
            // the same balance, so both must fit; e.g. balance 10, fee 1, deposit 9.5 fails
            // because 10 < 10.5.
            val invalidFee = if (meta.fee.token.id == tokenA.id) {
                val total = meta.fee.balance.add(confirmData.amount1Decimal)
                fee.balance >= total
            } else if (meta.fee.token.id == tokenB.id) {
                val total = meta.fee.balance.add(confirmData.amount2Decimal)
                fee.balance >= total
            } else {
                // Fee paid in a third token: only the fee itself must fit in that token's balance.
                val total = meta.fee.balance
                fee.balance >= total
            }
            // The check names are inverted: invalidFee is true when the fee token's balance covers
            // the fee plus any amount of the same token being deposited, so the error path runs on
            // false.
            if (!invalidFee) {
                val noEnoughHint = context.getString(R.string.insufficient_amount_for_fee)
                val exp = IllegalArgumentException(noEnoughHint)
                Logger.broadcast.logThrowable(exp)
                return Result.Error(exp)
            }

            // When only one side has a price, that side's value is doubled to estimate the whole
            // deposit, assuming both sides are worth about the same; e.g. 3 units at price 2 gives
            // 12.
            val tempFeeCost = if (tokenA.isFeeToken() && tokenB.isFeeToken()) {
                // get for two token
                val priceList = tokenRepo.getPrices(listOf(tokenA.id, tokenB.id)).dataOrThrow
                // Both prices must be present; a missing entry aborts building the transaction.
                val tokenAPrice = priceList[tokenA.id] ?: throw IllegalStateException("get price error")
                val tokenBPrice = priceList[tokenB.id] ?: throw IllegalStateException("get price error")
                // e.g. 2 of A at 1.5 plus 3 of B at 1 gives an estimate of 6.
                confirmData.amount1Decimal * tokenAPrice +
                        confirmData.amount2Decimal * tokenBPrice
            } else if (tokenA.isFeeToken()) {
                // Only token A is priced, so its side stands for half of the deposit.
                val tokenAPrice = tokenRepo.getTokenPrice(tokenA.id).dataOrThrow
                confirmData.amount1Decimal * tokenAPrice * BigDecimal.valueOf(2L)
            } else {
                // Otherwise only token B is priced, and its side is doubled the same way.
                val tokenBPrice = tokenRepo.getTokenPrice(tokenB.id).dataOrThrow
                confirmData.amount2Decimal * tokenBPrice * BigDecimal.valueOf(2L)
            }

            // The estimate must reach rule_min_value, so an estimate of 6 against a minimum of 10
            // is refused; the same estimate is returned with the transaction.
            val limitMinZKS = syncConfig.rule_min_value.toBigDecimal()
            if (tempFeeCost < limitMinZKS) {
                val operationsLimitHint = context.getString(R.string.add_liquidity_min_amount_hint)
                val exp = IllegalStateException(operationsLimitHint)
                Logger.broadcast.logThrowable(exp)
                return Result.Error(exp)
            }

            val account: Account = meta.layerBalance.account
            // order the tokens as in the pair
            val tokenSwap = tokenA.id != meta.lpMeta.lpComplete.tokenA.id
            val inputAmount1 = if (tokenSwap) tokenB else tokenA
            val inputAmount2 = if (tokenSwap) tokenA else tokenB
            // The amounts swap along with the tokens, so each input stays with its own token.
            val inputInputAmount1 = if (tokenSwap) confirmData.amount2Decimal else confirmData.amount1Decimal
            val inputInputAmount2 = if (tokenSwap) confirmData.amount1Decimal else confirmData.amount2Decimal
            // Minimum accepted amounts shrink each input by the slippage fraction; e.g. 100 with
            // slippage 0.005 gives a minimum of 99.5.
            val amountMin1Decimal = inputInputAmount1 * (BigDecimal.ONE - meta.slippage)
            val amountMin2Decimal = inputInputAmount2 * (BigDecimal.ONE - meta.slippage)

            val feeData = meta.fee
            val tokenFee = feeData.token
            val inputFee = feeData.fee
            val lpToken = meta.lpMeta.lpComplete.lpToken
            // Each amount goes through the intoAmount of the token it now sits beside, so
            // reordering keeps amounts and tokens matched.
            val amount1 = inputAmount1.intoAmount(inputInputAmount1)
            val amount2 = inputAmount2.intoAmount(inputInputAmount2)
            val amountMin1 = inputAmount1.intoAmount(amountMin1Decimal)
            val amountMin2 = inputAmount2.intoAmount(amountMin2Decimal)
            // Argument order: account, the two tokens in pair order, the LP token, the two
            // amounts, the two minimums, then the fee token and the fee.
            val txData = AddLiquidityTx(
                account,
                inputAmount1,
                inputAmount2,
                lpToken,
                amount1,
                amount2,
                amountMin1,
                amountMin2,
                tokenFee,
                inputFee
            )
            Result.Success(ValuePair(txData, tempFeeCost))
        } catch (ex: Exception) {
            Result.Error(ex)
        }
    }

    suspend fun supply(
        component: AddLiquidityTx
    ): app.upgrade.state.Result<String> {
        // Only a successful submission is reported to the listener; failures are returned to the
        // caller unchanged.
        val hash = wallet.submitAddLiquidity(component)
        if (hash is app.upgrade.state.Result.Success) {
            emitter.onSubmitted(hash.data)
        }
        return hash
    }

    override fun onCleared() {
        eventLive.removeObserver(eventObserver)
    }

    /**
     * Only the amounts are cleared; the chosen tokens, the pool meta and the fee stay.
     */
    private fun reset() {
        // Inputs go back to "0" instead of empty so views that parse these values always get a
        // number.
        reserves.value = ValuePair(BigDecimal.ZERO, BigDecimal.ZERO)
        amountAInput.value = "0"
        amountBInput.value = "0"
    }

    // The names the add-liquidity screen reads.

    /** The fee the deposit costs, in the fee token, with its symbol. */
    val fee: LiveData<String> get() = shareText

    /** The balance of token A, then of token B, with the symbol. */
    val availableA: LiveData<String> get() = feeText
    /**
     * availableA and availableB read the summary texts that ExchangeRateObserver writes with
     * indices 1 and 2.
     */
    val availableB: LiveData<String> get() = slippageText

    val tokenA: LiveData<Token> get() = selectedToken

    /** Token B as picked from the list, before a pool of A and B is loaded. */
    private val pickedB = MutableLiveData<Token>()

    /** Token B: the pool's other token, once a pool is chosen, or the token picked for B. */
    val tokenB: LiveData<Token> = MediatorLiveData<Token>().apply {
        // Whichever source changed last decides token B: a loaded pool replaces a picked token,
        // and a later pick replaces the pool's token; null from pairToken is ignored.
        addSource(pairToken) { if (it != null) value = it }
        addSource(pickedB) { value = it }
    }
    val tokenASymbol: LiveData<String> = selectedToken.map { it.symbol }
    val tokenBSymbol: LiveData<String> = tokenB.map { it.symbol }

    /** The slippage setting as a percentage. */
    val slippage: LiveData<String> get() = ratioText
    val amountA: LiveData<String> get() = amountAText
    val amountB: LiveData<String> get() = amountBText
    val priceAToB: LiveData<String> get() = priceText
    val priceBToA: LiveData<String> get() = inverseText

    /** LP tokens the deposit mints and the share of the pool they give. */
    val receivedLpDesc: LiveData<String> get() = poolShareText

    /** The pool price of one token A in token B. */
    val refPrice: LiveData<String> get() = rateText

    /** True while a deposit is checked and built, or submitted. */
    val supplyLoading = MutableLiveData(false)

    /** True while the balances, the fee and the pool price are reloaded. */
    val refreshLoading = MutableLiveData(false)

    /** Where the screen's popups load and store their data. */
    val appStateRepository: AppStateRepository get() = appStateRepo
    val assetRepository: AssetRepository get() = assetRepo
    val tokenRepository: TokenRepository2 get() = tokenRepo

    /** Reloads the balances, the fee of the current account and the price of the chosen pool. */
    fun refresh() {
        viewModelScope.launch {
            // refreshLoading is set before the balance fetch and cleared after the price step.
            refreshLoading.value = true
            // The whole Result goes in, so a failed reload reaches layerBalanceMerged as an error.
            layerBalanceSource.value = assetRepo.getLayerBalance()
            // With no current account the fee is not reloaded.
            accountRepo.currentAccount()?.let {
                feeSource.value = commonRepo.fetchFee(it.address)
            }
            val oldMeta = lpMeta.value?.dataOrNull
            if (oldMeta != null) {
                val poolValue = tokenRepo.getPairPrice(oldMeta.lpComplete.lpToken.id).dataOrNull
                // As in the polling loop, a pair changed meanwhile keeps its own price.
                if (poolValue != null && oldMeta.lpComplete.lpToken.id == lpMeta.value?.dataOrNull?.lpComplete?.lpToken?.id) {
                    lpMetaSource.value = Result.Success(AddLiquidityLpMeta(oldMeta.lpComplete, poolValue))
                }
            }
            refreshLoading.value = false
        }
    }

    /**
     * Starts the screen on token A [id1] and the pool it forms with token B [id2]. Both are set
     * only once the token, the pool and its price have all loaded.
     */
    fun resetByIds(id1: Long, id2: Long) {
        viewModelScope.launch {
            try {
                val token = tokenRepo.getToken(id1).dataOrThrow
                val pair = tokenRepo.getPair(id1, id2).dataOrThrow
                val price = tokenRepo.getPairPrice(pair.lpToken.id).dataOrThrow
                // initialToken is set before the meta because its ResetObserver clears lpMeta; the
                // reverse order would wipe the pool just loaded.
                initialToken.value = Result.Success(token)
                lpMetaSource.value = Result.Success(AddLiquidityLpMeta(pair, price))
            } catch (e: Exception) {
                Logger.broadcast.logThrowable(e)
                // On failure initialToken keeps its old value, and the meta becomes the error.
                lpMetaSource.value = Result.Error(e)
                Toast.makeText(context, e.message ?: "unknown error", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Makes [token] token A. Token B (the pool's other token or the one picked) stays, and the pool
     * of the two is loaded; without a pool the pair has no meta.
     */
    fun changeTokenA(token: Token) {
        val oldToken = initialToken.value?.dataOrNull
        // Token B is read before initialToken changes, since that change resets lpMeta; it is the
        // old pool's other token, or else the token picked for B.
        val tokenB = (if (oldToken == null) null else lpMeta.value?.dataOrNull?.getOtherToken(oldToken)) ?: pickedB.value
        initialToken.value = Result.Success(token)
        // With no token B yet, only A changes, and the reset leaves no pool meta.
        if (tokenB == null) return
        loadPool(token, tokenB)
    }

    /** Makes [token] token B; once token A is chosen too, the pool of the two is loaded. */
    fun changeTokenB(token: Token) {
        pickedB.value = token
        val tokenA = initialToken.value?.dataOrNull
        // The id check skips the empty placeholder (id -1) that stands for no token A.
        if (tokenA != null && tokenA.id != Token.empty().id) loadPool(tokenA, token)
    }

    /** Loads the pool of [token] and [tokenB] with its price as the pair's meta. */
    private fun loadPool(token: Token, tokenB: Token) {
        // e.g. with lookups 1 and 2 in flight, if 1 finishes last its request (1) no longer equals
        // poolRequest (2), so its result is dropped.
        val request = ++poolRequest
        viewModelScope.launch {
            // dataOrNull turns a failed lookup into null rather than an error.
            val pair = tokenRepo.getPair(token.id, tokenB.id).dataOrNull
            // No pair, or no price for it, gives Success(null), meaning no pool meta for these
            // tokens.
            val newMeta = if (pair == null) null else {
                tokenRepo.getPairPrice(pair.lpToken.id).dataOrNull?.let { AddLiquidityLpMeta(pair, it) }
            }
            // Only the latest pool lookup may set the pair's meta.
            if (request == poolRequest) lpMetaSource.value = Result.Success(newMeta)
        }
    }

    /** Counts pool lookups so a result of an earlier one is dropped. */
    private var poolRequest = 0

    /**
     * Token A takes its whole spendable balance (less the fee when the fee is paid in token A);
     * with a pool price, token B follows it.
     */
    fun applyMaxA() {
        val data = summary.value?.dataOrNull ?: return
        // Without pool meta the max button does nothing.
        data.lpMeta ?: return
        val tokenBalance = spendable(data, data.tokenBalance)
        amountAInput.value = AppUtils.formatRoundedDefault(tokenBalance, data.token1.decimals, null, 2)
        linkFromA(data, tokenBalance)
    }

    /**
     * Token B takes its whole spendable balance (less the fee when the fee is paid in token B);
     * with a pool price, token A follows it.
     */
    fun applyMaxB() {
        val data = summary.value?.dataOrNull ?: return
        data.lpMeta ?: return
        // Without a counter token the amount is zero, and -1 is passed as its decimals.
        val counterToken = data.counterToken
        val counterBalance = if (counterToken == null) BigDecimal.ZERO
            else spendable(data, data.layerBalance.balanceOf(counterToken))
        amountBInput.value = AppUtils.formatRoundedDefault(counterBalance, counterToken?.decimals ?: -1, null, 2)
        linkFromB(data, counterBalance)
    }

    /**
     * An amount of token A typed by the user: with a pool price token B follows it, as [applyMaxA]
     * does; text that is not a number counts as zero.
     */
    fun inputA(text: String) {
        val data = summary.value?.dataOrNull ?: return
        // e.g. "abc" or "" sets token A to zero and, with a pool price, token B to zero too.
        linkFromA(data, text.toBigDecimalOrNull() ?: BigDecimal.ZERO)
    }

    /** Token A at [amount1]: with a pool price token B follows it; without one, B entered before is kept. */
    private fun linkFromA(data: AddLiquidityMetaData, amount1: BigDecimal) {
        val current = reserves.value ?: ValuePair(BigDecimal.ZERO, BigDecimal.ZERO)
        val price = data.lpMeta?.getPrice(data.token1)
        if (price != null) {
            // e.g. 3 of A at a price of 2 writes 6 into B's field and sets reserves to (3, 6).
            val amount2 = amount1.multiply(price)
            amountBInput.value = AppUtils.formatRoundedDefault(amount2, data.counterToken?.decimals ?: -1, null, 2)
            reserves.value = ValuePair(amount1, amount2)
        } else {
            reserves.value = ValuePair(amount1, current.second)
        }
    }

    /** An amount of token B typed by the user: with a pool price token A follows it, as [applyMaxB] does. */
    fun inputB(text: String) {
        val data = summary.value?.dataOrNull ?: return
        linkFromB(data, text.toBigDecimalOrNull() ?: BigDecimal.ZERO)
    }

    /** Token B at [amount2]: with a pool price token A follows it; without one, A entered before is kept. */
    private fun linkFromB(data: AddLiquidityMetaData, amount2: BigDecimal) {
        val current = reserves.value ?: ValuePair(BigDecimal.ZERO, BigDecimal.ZERO)
        val inversePrice = data.lpMeta?.getInversePrice(data.token1)
        if (inversePrice != null) {
            // e.g. 6 of B at an inverse price of 0.5 gives 3 of A.
            val amount1 = amount2.multiply(inversePrice)
            amountAInput.value = AppUtils.formatRoundedDefault(amount1, data.token1.decimals, null, 2)
            // reserves is written after the other field's text, so its observers see both amounts
            // of one entry.
            reserves.value = ValuePair(amount1, amount2)
        } else {
            reserves.value = ValuePair(current.first, amount2)
        }
    }

    /** [balance] less the fee when the fee is paid in its token, and never below zero. */
    private fun spendable(data: AddLiquidityMetaData, balance: TokenBalance): BigDecimal {
        // e.g. a balance of 10 with a fee of 0.5 in the same token leaves 9.5, and a balance of
        // 0.2 leaves 0 rather than -0.3.
        var amount = balance.amountDecimal
        if (data.fee.token.id == balance.token.id) {
            amount = amount.subtract(data.fee.amountDecimal)
        }
        return amount.max(BigDecimal.ZERO)
    }

    /**
     * Checks and builds the deposit of the entered amounts: the transaction and the deposit's
     * value in USD, or the reason it cannot be made.
     */
    fun confirmAddLiquidity(): LiveData<Result<ValuePair<AddLiquidityTx, BigDecimal>>> {
        // Each call returns a new LiveData that the coroutine fills later, so the caller must
        // observe it to get the result.
        val result = MutableLiveData<Result<ValuePair<AddLiquidityTx, BigDecimal>>>()
        val data = confirmData.value
        // With no confirm data yet the error is set at once, and no coroutine is started.
        if (data == null) {
            result.value = Result.Error(IllegalStateException(context.getString(R.string.please_fill_in_correct_data)))
            return result
        }
        viewModelScope.launch {
            // supplyLoading stays true for the whole check, including the price lookups.
            supplyLoading.value = true
            result.value = createTxComponent(data)
            supplyLoading.value = false
        }
        return result
    }

    /** Submits [component]; the result is the hash, or why it failed. */
    fun submit(component: AddLiquidityTx): LiveData<Result<String>> {
        // As in confirmAddLiquidity, each call gets a fresh LiveData, and supplyLoading covers the
        // submission.
        val result = MutableLiveData<Result<String>>()
        viewModelScope.launch {
            supplyLoading.value = true
            result.value = supply(component)
            supplyLoading.value = false
        }
        return result
    }
}
