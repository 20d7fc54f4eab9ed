/*
 * Drives the swap screen. The chosen input token, the balances, the pair data and the slippage are
 * combined into swapPreview, which feeds exchangeRate and the text, button and loading LiveData
 * the screen binds to. pairPriceState is the one writable source of pair data: onSelectTokenIn,
 * onSelectTokenOut and the 5-second refresh loop all write it, and pairInfoCombined republishes
 * it. createTxComponent checks the confirm data against config rules and balances before it builds
 * a SwapTx, which swap then submits and emits as a tx event. Incoming tx events reset the inputs
 * and launch a refresh.
 */
package org.meltanor.common.pages.transactions.swap

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.utils.observeLiveDataDefault as createFlow
import app.utils.dataOrNull
import app.utils.dataOrThrow
import tx.status.TxEventListener
import tx.status.TxStatusSource
import app.repository.AccountRepository
import app.repository.AppStateRepository
import app.repository.AssetRepository
import app.repository.CommonRepository
import app.repository.LayerBalance
import app.repository.TokenRepository2
import app.repository.TransRecordRepository
import app.model.account.SwapTx
import app.model.account.TxSubmitter
import app.transfer.view.SwapRecordViewItem
import app.swap.SwapConfirmData
import app.swap.SwapLpMeta
import app.swap.SwapMetaData
import app.swap.TxEventRefreshCoroutine
import app.upgrade.combineLatest
import app.upgrade.state.Result
import org.meltanor.common.app.data.Token
import org.meltanor.walletv2.R
import java.math.BigDecimal
import app.logging.Logger
import app.swap.accountInfo
import app.repository.accountValue
import app.swap.amountIn
import app.swap.amountOut
import app.swap.amountOutMinDecimal
import app.repository.balanceOf
import app.swap.copy
import app.swap.feeAmount
import app.swap.isLiquiditySufficient
import app.swap.metaData
import app.swap.otherToken
import app.swap.pair
import app.repository.zksValue

/**
 * context supplies the user-facing strings and toasts. wallet submits swaps, emitter announces a
 * successful one, and eventRegister's tx events drive the input reset below.
 */
class SwapViewModel(
    val context: Context,
    val accountRepo: AccountRepository,
    @JvmField
    val assetRepo: AssetRepository,
    @JvmField
    val tokenRepo: TokenRepository2,
    @JvmField
    val appStateRepo: AppStateRepository,
    val commonRepo: CommonRepository,
    val wallet: TxSubmitter,
    val emitter: TxEventListener,
    val eventRegister: TxStatusSource,
    val recordsRepo: TransRecordRepository,
) : ViewModel() {

    // 选择 转出的 token
    @JvmField
    val selectedTokenIn = MutableLiveData<Result<Token>>().apply {
        // tokenIn starts as a Success holding Token.defaultToken(), and onSelectTokenOut refuses
        // to run unless it finds a Success here.
        value = Result.Success(Token.defaultToken())
    }
    @JvmField
    val amountInSource = MutableLiveData<Result<LayerBalance>>()

    val assetBalances: LiveData<Result<LayerBalance>> = assetRepo.createFlow(viewModelScope)

    /**
     * Both sources reach this one mediator through ResultRelay objects that differ only in their
     * first argument, and swapPreview reads the merged balance.
     */
    val amountInCombined: LiveData<Result<LayerBalance>> = MediatorLiveData<Result<LayerBalance>>().apply {
        addSource(amountInSource, ResultRelay(0, this))
        addSource(assetBalances, ResultRelay(1, this))
    }

    /**价格变化*/
    @JvmField
    val pairPriceState = MutableLiveData<Result<SwapLpMeta?>>()

    /**交换对里 Lp data */
    @JvmField
    val pairInfoCombined: LiveData<Result<SwapLpMeta?>> = MediatorLiveData<Result<SwapLpMeta?>>().apply {
        // The pair starts as a success holding no pair, rather than unset.
        value = Result.Success(null)
        // Every pair result written to pairPriceState comes through here, whether it comes from
        // the refresh loop or from a token selection.
        addSource(pairPriceState, ResultSink(this))
        // A change of tokenIn also reaches this mediator, through EmptyResultSetter.
        addSource(selectedTokenIn, EmptyResultSetter(this))
    }

    /**
     * SlippageResultMapper maps each record the DataStore emits into a Result<Double>, so a
     * slippage change reaches swapPreview without any call from this class.
     */
    val slippage: LiveData<Result<Double>> = Transformations.map(
        appStateRepo.dataStore().data.asLiveData(viewModelScope.coroutineContext),
        SlippageResultMapper()
    )

    /**
     * combineLatest re-emits when any of tokenIn, balance, pair data or slippage changes, and
     * QuoteAmountMapper turns each combination into the preview. The unchecked cast only fixes the
     * declared type for the observers below.
     */
    @JvmField
    val swapPreview: LiveData<Result<SwapMetaData>> = Transformations.map(
        combineLatest(selectedTokenIn, amountInCombined, pairInfoCombined, slippage),
        QuoteAmountMapper()
    ) as LiveData<Result<SwapMetaData>>

    /**
     * Property initializers and init blocks run in textual order, so pairInfoCombined, declared
     * above, is already built when this loop first reads it.
     */
    init {
        // 每 5 秒刷新当前交易对的价格
        viewModelScope.launch {
            // The first refresh waits 5 seconds. The loop then repeats every 5 seconds until
            // viewModelScope is cancelled when the ViewModel is cleared.
            delay(5000L)
            while (true) {
                // With no pair selected, this pass does nothing and the loop just waits for the
                // next one.
                val lpMeta = pairInfoCombined.value?.dataOrNull()
                if (lpMeta != null) {
                    val pair = lpMeta.pair
                    // The price is keyed by the pair's lp token id. A failed fetch gives null
                    // through dataOrNull and leaves the stored pair as it was.
                    val price = tokenRepo.getPairPrice(pair.lpToken.id).dataOrNull()
                    if (price != null) {
                        val currentLpToken = pairInfoCombined.value?.dataOrNull()?.pair?.lpToken
                        // getPairPrice suspends, so the user may switch pairs meanwhile. The price
                        // is written only if the current lp token still matches the one that was
                        // queried. Otherwise a stale price would overwrite the new pair.
                        if (currentLpToken != null && currentLpToken.id == pair.lpToken.id) {
                            // This uses .value rather than postValue because viewModelScope runs
                            // on the main thread.
                            pairPriceState.value = Result.Success(lpMeta.copy(price = price))
                        }
                    }
                }
                delay(5000L)
            }
        }
    }

    /**
     * sellHint reads text_none until swapPreview emits; after that RateTextSetter writes it, with
     * this ViewModel passed in along with the target.
     */
    val sellHint: LiveData<String> = MediatorLiveData<String>().apply {
        value = context.getString(R.string.text_none)
        addSource(swapPreview, RateTextSetter(0, this, this@SwapViewModel))
    }
    /**
     * buyHint depends only on slippage, not on swapPreview. The cast widens the type to what
     * FormattedDoubleMapper accepts.
     */
    val buyHint: LiveData<String> = Transformations.map(slippage as LiveData<Result<*>?>, FormattedDoubleMapper())
    /**
     * Unlike sellHint, buyLabel has no starting value, so its observers get nothing until
     * swapPreview first emits.
     */
    val buyLabel: LiveData<String> = MediatorLiveData<String>().apply {
        addSource(swapPreview, RateTextSetter(1, this, this@SwapViewModel))
    }

    val tokenOutSelection: LiveData<Token> = MediatorLiveData<Token>().apply {
        addSource(selectedTokenIn, SuccessValueForwarder(this))
    }

    /**
     * Recomputed whenever tokenIn or the pair data changes. Setting null first means observers
     * receive null before the first computed value.
     */
    val swapEnabledState: LiveData<Token> = MediatorLiveData<Token>().apply {
        value = null
        addSource(combineLatest(selectedTokenIn, pairInfoCombined), TokenPriceSetter(this))
    }

    @JvmField
    val minAmountOut = MutableLiveData<BigDecimal>().apply {
        // The minimum output starts at zero, so exchangeRate can be combined before the user types
        // anything.
        value = BigDecimal.ZERO
    }
    /**
     * Recomputed whenever the preview or the minimum output changes. It holds null until
     * PairAmountSetter writes.
     */
    val exchangeRate: LiveData<SwapConfirmData> = MediatorLiveData<SwapConfirmData>().apply {
        value = null
        addSource(combineLatest(swapPreview, minAmountOut), PairAmountSetter(this))
    }
    /**
     * rateText, feeText, slippageText, priceImpactText and buttonBackground all derive from
     * exchangeRate. Each starts from a placeholder ('0', text_none or the dark-blue gradient) that
     * stays until its setter writes.
     */
    val rateText: LiveData<String> = MediatorLiveData<String>().apply {
        value = "0"
        addSource(exchangeRate, AmountTextSetter(0, this))
    }
    /**
     * feeText, slippageText and priceImpactText share QuoteTextSetter and differ only in its first
     * argument.
     */
    val feeText: LiveData<String> = MediatorLiveData<String>().apply {
        value = context.getString(R.string.text_none)
        addSource(exchangeRate, QuoteTextSetter(0, this, this@SwapViewModel))
    }
    val slippageText: LiveData<String> = MediatorLiveData<String>().apply {
        value = context.getString(R.string.text_none)
        addSource(exchangeRate, QuoteTextSetter(1, this, this@SwapViewModel))
    }
    val priceImpactText: LiveData<String> = MediatorLiveData<String>().apply {
        value = context.getString(R.string.text_none)
        addSource(exchangeRate, QuoteTextSetter(2, this, this@SwapViewModel))
    }
    val buttonBackground: LiveData<Int> = MediatorLiveData<Int>().apply {
        value = R.drawable.btn_gradient_dark_blue
        addSource(exchangeRate, AmountTextSetter(1, this))
    }
    /**
     * loadingState has no starting value, and isLoading below is the same object under a second
     * name.
     */
    val loadingState: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(swapPreview, HasPositiveAmountSetter(1, this))
    }
    val isLoading: LiveData<Boolean> = loadingState
    /**
     * Starts false, so the screen reads no balance until swapPreview first emits.
     */
    val hasBalanceState: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        value = false
        addSource(swapPreview, HasPositiveAmountSetter(0, this))
    }

    @JvmField
    val inputAmount = MutableLiveData<String>()
    /**
     * inputAmountDisplay and inputAmountSource are the same object as inputAmount, and
     * accountLiveData, errorState and errorSource are the same object as inputAmountAmount. A
     * write through any of these names is seen through all of them.
     */
    val inputAmountDisplay: LiveData<String> = inputAmount
    val inputAmountAmount = MutableLiveData<Int>()
    val accountLiveData: LiveData<Int> = inputAmountAmount
    /** The sell share of the balance, 0-10000, as the amount watcher writes it and the slider shows it. */
    @JvmField
    val errorState: MutableLiveData<Int> = inputAmountAmount
    val errorSource: LiveData<Int> = inputAmountAmount
    /** The sell amount text the slider sets. */
    val inputAmountSource: LiveData<String> = inputAmount

    //历史交易记录
    @JvmField
    val recordsState = MutableLiveData<Result<List<SwapRecordViewItem>>>()
    val recordsSource: LiveData<Result<List<SwapRecordViewItem>>> = recordsRepo.swapRecords(viewModelScope, 10, 30)
    /**
     * Merges recordsState and recordsSource into the one list the screen binds, each through its
     * own ResultForwarder.
     */
    val recordsCombined: LiveData<Result<List<SwapRecordViewItem>>> =
        MediatorLiveData<Result<List<SwapRecordViewItem>>>().apply {
            addSource(recordsState, ResultForwarder(0, this))
            addSource(recordsSource, ResultForwarder(1, this))
        }

    val accountObserver: Observer<String> = object : Observer<String> {
        override fun onChanged(t: String) {
            // LiveData delivers onChanged on the main thread, which resetInputs needs because it
            // sets values directly.
            resetInputs()
            // Every tx status event clears the inputs and starts a refresh on IO.
            viewModelScope.launch(Dispatchers.Main, block = TxEventRefreshCoroutine(this@SwapViewModel))
        }
    }

    /**
     * accountObserver must stay declared above this line. Property initializers run in order, so a
     * later declaration would still be null when observeForever runs here. Observing forever needs
     * no lifecycle owner, so only onCleared removes the observer.
     */
    val txEventData: LiveData<String> = eventRegister.txEvents()
        .asLiveData(viewModelScope.coroutineContext)
        .apply { observeForever(accountObserver) }

    /**
     * Builds the SwapTx only after every check passes, in this order: pair data present, liquidity
     * sufficient, account or zks value above the config minimums, enough of the input token, and a
     * trade worth at least rule_min_value in USD. Each refusal returns Result.Error with a
     * user-facing message.
     */
    suspend fun createTxComponent(confirmData: SwapConfirmData): Result<SwapTx> {
        val metaData = confirmData.metaData
        val lpMetaData = metaData.lpMeta
        // A swap cannot be built without pair data.
        if (lpMetaData == null) {
            val throwable = IllegalStateException(context.getString(R.string.please_fill_in_correct_data))
            Logger.e(null, "lpMeta is null when create tx")
            return Result.Error(throwable)
        }

        // Swaps are refused when the pair's liquidity is reported as insufficient.
        if (!lpMetaData.isLiquiditySufficient) {
            val throwable = IllegalStateException(context.getString(R.string.tips_insufficent_lp_for_swap))
            Logger.broadcast.logThrowable(throwable)
            return Result.Error(throwable)
        }

        // Any exception from dataOrThrow, such as a failed config, balance or price fetch, is
        // returned as Result.Error rather than thrown.
        return try {
            // Config and balances are requested on every call. dataOrThrow turns a failed fetch
            // into an exception, which the catch below returns.
            val config = commonRepo.getAppSyncConf().dataOrThrow()
            val balance = assetRepo.getBalances().dataOrThrow()
            val accountValue = balance.accountValue
            // The > operator on BigDecimal uses compareTo, so scale does not matter: 10.0 and 10
            // compare equal and fail the strict check below. Example: with both minimums at 10, an
            // account value of 10 and a zks value of 12 passes on the zks side.
            val minAccountValue = config.rule_min_account_value.toBigDecimal()
            val zksValue = balance.zksValue()
            val zksMin = config.rule_zks_min_value.toBigDecimal()
            // One condition is enough: account value above rule_min_account_value, or zks value
            // above rule_zks_min_value. Both comparisons are strict, so equal to the minimum
            // fails.
            val isValidEthBalance = accountValue > minAccountValue || zksValue > zksMin
            if (!isValidEthBalance) {
                val throwable = IllegalStateException(context.getString(
                    R.string.operation_limit_invalid_hint))
                Logger.broadcast.logThrowable(throwable)
                return Result.Error(throwable)
            }

            //swap out token
            val walletToken = balance.balanceOf(metaData.tokenIn)
            // The wallet must hold at least amountIn of the input token. Equal is allowed.
            if (walletToken.amountDecimal < confirmData.amountIn) {
                val throwable = IllegalStateException(context.getString(
                    R.string.insufficient_balance))
                Logger.broadcast.logThrowable(throwable)
                return Result.Error(throwable)
            }

            // 每一笔交易的价值不得小于最小值
            if (metaData.tokenIn.isFeeToken()) {
                // A fee token is valued on the input side, as amountIn times its USD price.
                // Example: 2 units at 3.5 USD is 7, which is refused when rule_min_value is 10. A
                // value exactly equal to the minimum passes, since the check is strict.
                val usdPrice = tokenRepo.getTokenPrice(metaData.tokenIn.id).dataOrThrow()
                if (confirmData.amountIn * usdPrice < config.rule_min_value.toBigDecimal()) {
                    val throwable = IllegalStateException(context.getString(R.string.swap_min_amount_hint))
                    Logger.broadcast.logThrowable(throwable)
                    return Result.Error(throwable)
                }
            } else {
                // Otherwise the output side is valued, using the USD price of the pair's other
                // token times amountOut().
                val usdPrice = tokenRepo.getTokenPrice(metaData.lpMeta.otherToken(metaData.tokenIn).id).dataOrThrow()
                // This check values amountOut(), while the tx itself carries amountOutMinDecimal.
                if (confirmData.amountOut() * usdPrice < config.rule_min_value.toBigDecimal()) {
                    val throwable = IllegalStateException(context.getString(R.string.swap_min_amount_hint))
                    Logger.broadcast.logThrowable(throwable)
                    return Result.Error(throwable)
                }
            }

            val tokenIn = metaData.tokenIn
            val tokenOut = confirmData.tokenOut
            val pair = lpMetaData.pair
            // The fee token comes from confirmData, so it may differ from both tokenIn and
            // tokenOut.
            val feeToken = confirmData.feeSourceToken
            val account = metaData.accountInfo.account
            val address = pair.lpToken.address
            // These convert the decimal amounts into each token's own amount units. Every amount
            // uses the token it is paid in.
            val amountIn = tokenIn.intoAmount(confirmData.amountIn)
            // The tx carries the minimum acceptable output rather than amountOut(), converted in
            // tokenOut's own units.
            val amountOutMin = tokenOut.intoAmount(confirmData.amountOutMinDecimal)
            val feeAmount = feeToken.intoAmount(confirmData.feeAmount)
            // The pair's lp token address is passed to SwapTx as its address argument.
            val tx = SwapTx(account, address, tokenIn, tokenOut, amountIn, amountOutMin, feeToken, feeAmount)

            Result.Success(tx)
        } catch (error: Exception) {
            // Every exception in the block, whether from a failed fetch or a conversion, ends here
            // as Result.Error, and nothing is rethrown.
            Result.Error(error)
        }
    }

    /**
     * Switches tokenIn. When a pair is loaded, it also looks up the pair between the new tokenIn
     * and the other side of the old pair. Example: with pair A/B and tokenIn A, choosing C starts
     * a lookup of C with B.
     */
    fun onSelectTokenIn(tokenIn: Token) {
        val token = selectedTokenIn.value
        if (token != null && token is Result.Success) {
            val selectIn = token.data
            val lpMetaResult = pairInfoCombined.value
            // This is the token on the other side of the current pair from the previous tokenIn.
            // If no pair is loaded, only tokenIn changes and no pair lookup starts.
            val pair = if (lpMetaResult is Result.Success) lpMetaResult.data?.otherToken(selectIn) else null
            if (pair == null) {
                selectedTokenIn.value = Result.Success(tokenIn)
                return
            }
            // pairInfoCombined forwards each assignment synchronously. Its observers first see the
            // pair cleared, then Loading, before tokenIn changes.
            pairPriceState.value = Result.Success(null)
            pairPriceState.value = Result.Loading
            selectedTokenIn.value = Result.Success(tokenIn)
            // The lookup for the new tokenIn and the other token runs on IO.
            viewModelScope.launch(Dispatchers.IO, block = SelectTokenInCoroutine(this, tokenIn, pair))
            return
        }
        // Reached when tokenIn is null or not a Success; only tokenIn is replaced.
        selectedTokenIn.value = Result.Success(tokenIn)
    }

    /**
     * Looks up the pair of the current tokenIn with tokenOut, then that pair's price, and
     * publishes the result through pairPriceState. tokenIn itself is left as it is.
     */
    fun onSelectTokenOut(tokenOut: Token) {
        val token = selectedTokenIn.value
        if (token != null && token is Result.Success) {
            val tokenIn = token.data
            // The same clear-then-Loading sequence as in onSelectTokenIn, set on the main thread
            // before the IO work starts.
            pairPriceState.value = Result.Success(null)
            pairPriceState.value = Result.Loading
            viewModelScope.launch(Dispatchers.IO) {
                // A missing or failed pair comes back as null through dataOrNull.
                val pair = tokenRepo.getPair(tokenIn.id, tokenOut.id).dataOrNull()
                if (pair == null) {
                    // Toasts need the main thread, hence the switch away from IO for each one.
                    withContext(Dispatchers.Main) { Toast.makeText(context, "error pair", Toast.LENGTH_SHORT).show() }
                    // This runs on IO, so values are posted rather than set.
                    pairPriceState.postValue(Result.Success(null))
                    return@launch
                }
                val price = tokenRepo.getPairPrice(pair.lpToken.id).dataOrNull()
                var lpMeta: SwapLpMeta? = null
                if (price == null) {
                    withContext(Dispatchers.Main) { Toast.makeText(context, "get pair price error", Toast.LENGTH_SHORT).show() }
                } else {
                    lpMeta = SwapLpMeta(pair, price)
                }
                // If the price fetch fails, the pair is published as a success with no pair, not
                // as an error.
                pairPriceState.postValue(Result.Success(lpMeta))
            }
            // Inputs are cleared at once, without waiting for the pair lookup to finish.
            resetInputs()
            return
        }
        // Choosing an output token requires a loaded tokenIn. Otherwise only a toast is shown.
        Toast.makeText(context, "please select token in first", Toast.LENGTH_SHORT).show()
    }

    /**
     * The submit result is returned as it is, and its success string is what emitter receives.
     */
    suspend fun swap(txComponent: SwapTx): Result<String> {
        val result = wallet.submitSwap(txComponent)
        if (result is Result.Success) {
            // Only a successful send is emitted as a tx event. Errors are returned unchanged.
            emitter.emit(result.data)
        }
        return result
    }

    override fun onCleared() {
        // This stops tx events from reaching a cleared ViewModel and keeps the observer from being
        // leaked.
        txEventData.removeObserver(accountObserver)
    }

    /**
     * All three input fields return to zero together, so no stale minimum output stays behind
     * after an account or pair change.
     */
    fun resetInputs() {
        // Because of the aliases above, errorState, errorSource and accountLiveData also read 0
        // after this line.
        inputAmountAmount.value = 0
        minAmountOut.value = BigDecimal.ZERO
        inputAmount.value = "0"
    }
}
