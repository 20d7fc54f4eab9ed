/*
 * Drives the remove-liquidity form: the pair id, balances, pair price, fee and slippage feed a
 * chain of LiveData that ends in formMeta. The user's share of the position reaches amountsInput
 * from one of three places: the slider, a typed A or B amount, or max. amountsInput is then
 * combined with formMeta into confirmData, which every amount text, the remove button and commitTx
 * read. commitTx checks confirmData against the sync config and fresh balances in
 * createValidComponent, submits through remove, and reports its progress in confirmState. Each
 * finalized hash resets the amounts to zero and launches RemoveTxEventJob. The job reaches this
 * view model's request LiveData and repositories through TxEventReload.
 */
package org.meltanor.common.pages.transactions.liquidity

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.utils.dataOrThrow
import tx.status.TxEventListener
import tx.status.TxStatusSource
import app.utils.formatRoundedDefault
import app.network.api.MeltaNorApi as ApiService
import app.utils.observeLiveDataPaged as observeDefaultFeeWithValue
import app.utils.observeLiveDataDefault as observeLayerBalance
import app.utils.observeLiveData as observeTokenPrices
import app.repository.AccountRepository
import app.repository.AppStateRepository
import app.repository.AssetRepository
import app.repository.CommonRepository
import app.repository.LayerBalance
import app.repository.LpCompleteInfo
import app.repository.TokenBalance
import app.repository.TokenRepository2
import app.model.account.RemoveLiquidityTx
import app.model.account.TxSubmitter
import app.liquidity.ui.RemoveLiquidityConfirmData
import app.liquidity.ui.RemoveLiquidityMeta
import app.liquidity.ui.RemoveTxEventJob
import app.upgrade.LiveDataCombiner
import app.upgrade.Tuple4
import app.upgrade.state.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.PairPrice
import org.meltanor.common.app.data.TokenWithPrice
import org.meltanor.common.app.data.TransFee
import org.meltanor.common.repository.TxSettings
import org.meltanor.walletv2.R
import java.math.BigDecimal
import java.math.RoundingMode
import app.liquidity.ui.QueryState
import app.liquidity.ui.RemoveFormState
import app.utils.dataOrNull
import app.logging.Logger
import app.repository.total
import app.repository.totalValue
import app.repository.feeRate

/**
 * All collaborators are passed in, and context is used for the string resources and toasts.
 */
class RemoveLiquidityViewModel(
    val context: Context,
    private val accountRepo: AccountRepository,
    private val assetRepo: AssetRepository,
    private val tokenRepo: TokenRepository2,
    val appStateRepo: AppStateRepository,
    private val commonRepo: CommonRepository,
    private val wallet: TxSubmitter,
    private val emitter: TxEventListener,
    private val service: ApiService,
    private val eventRegister: TxStatusSource
) : ViewModel() {
    /**
     * Setting a pair id drives both pairMeta and pairPrice, so the form stays empty until it is
     * set.
     */
    val pairIdInput: MutableLiveData<Long> = MutableLiveData()

    private val pairMeta: LiveData<Result<LpCompleteInfo>> =
        MediatorLiveData<Result<LpCompleteInfo>>().apply {
            // pairMeta gets values only through this observer on pairIdInput; the observer
            // receives both the mediator and this view model.
            this.addSource(pairIdInput, FeeTokenLoadObserver(this, this@RemoveLiquidityViewModel))
        }

    /**
     * Not read directly here; TxEventReload exposes it to the job launched on each finalized hash.
     */
    private val removeRequest: MutableLiveData<Result<LayerBalance>> = MutableLiveData()

    private val assetEstimate: LiveData<Result<LayerBalance>> =
        MediatorLiveData<Result<LayerBalance>>().apply {
            // ResultForwardObserver is given the mediator, and assetEstimate has no other source.
            this.addSource(assetRepo.observeLayerBalance(viewModelScope), ResultForwardObserver(this))
        }

    /**
     * switchMap drops the price stream of the previous pair and subscribes to the new id on every
     * change.
     */
    private val pairPrice: LiveData<Result<PairPrice>> =
        pairIdInput.switchMap { id ->
            tokenRepo.observePairPrice(viewModelScope, id, 20)
        }

    val tokenList: LiveData<Result<List<TokenWithPrice>>> =
        tokenRepo.observeTokenPrices(viewModelScope)

    val txSettings: LiveData<TxSettings> =
        appStateRepo.txSettingsStore().data.asLiveData(viewModelScope.coroutineContext)

    /**
     * rateValue feeds both formMeta and the pairRatio text.
     */
    val rateValue: LiveData<Result<Double>> =
        Transformations.map(txSettings, SlippageMapper())

    /**
     * Like removeRequest, this is written through TxEventReload rather than inside this class.
     */
    private val feeRequest: MutableLiveData<Result<TransFee>> = MutableLiveData()

    /**
     * A new account emission makes switchMap subscribe to the default fee stream again.
     */
    val feeEstimate: LiveData<Result<TransFee>> =
        accountRepo.observeAccount()
            .switchMap {
                commonRepo.observeDefaultFeeWithValue(viewModelScope)
            }

    /**
     * Both fee sources go through FeeVisibilityObserver, with flag 0 for the requested fee and
     * flag 1 for the estimate.
     */
    private val feeState: LiveData<Result<TransFee>> =
        MediatorLiveData<Result<TransFee>>().apply {
            this.addSource(feeRequest, FeeVisibilityObserver(0, this))
            this.addSource(feeEstimate, FeeVisibilityObserver(1, this))
        }

    val accountNonce: LiveData<Result<Long>> =
        Transformations.map(txSettings, FeeTokenIdMapper())

    /**
     * lpPosition is fed from accountNonce, tokenList and feeState, and it in turn feeds both
     * feeText and formMeta.
     */
    private val lpPosition: LiveData<Result<TokenBalance>> =
        Transformations.map(LiveDataCombiner.combineThree(accountNonce, tokenList, feeState), FeeAmountMapper())

    val feeText: LiveData<String> =
        MediatorLiveData<String>().apply {
            // Shows the none text until lpPosition first emits.
            value = context.getString(R.string.text_none)

            this.addSource(lpPosition, AmountTextObserver(this))
        }

    val visibility: LiveData<Int> =
        MediatorLiveData<Int>().apply {
            // Stays hidden until feeState first emits.
            value = View.GONE

            this.addSource(feeState, FeeVisibilityObserver(2, this))
        }

    /**
     * formMeta carries the data for every form text and every amount computation; the observers
     * below return early while it holds no Success.
     */
    private val formMeta: LiveData<Result<RemoveLiquidityMeta>> =
        Transformations.map(
            LiveDataCombiner.combineFive(pairMeta, assetEstimate, pairPrice, lpPosition, rateValue),
            PairPriceMapper()
        )

    /**
     * Starts at four zeros so confirmData has an amount tuple to combine with before the user
     * picks any percentage.
     */
    private val amountsInput: MutableLiveData<Tuple4<BigDecimal, BigDecimal, BigDecimal, BigDecimal>> =
        MutableLiveData<Tuple4<BigDecimal, BigDecimal, BigDecimal, BigDecimal>>().apply {
            value = Tuple4(
                BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO)
        }

    /**
     * Every amount tuple is wrapped as a Success, so confirmData reflects the form's state without
     * ever failing because of input.
     */
    private val amountsState: LiveData<Result<Tuple4<BigDecimal, BigDecimal, BigDecimal, BigDecimal>>> =
        Transformations.map(amountsInput, SuccessWrapMapper())

    /**
     * Tuple order is (percentage, amount A, amount B, LP amount), and percentageObserver compares
     * against the first element.
     */
    private val confirmData: LiveData<Result<RemoveLiquidityConfirmData>> =
        Transformations.map(LiveDataCombiner.combineTwo(formMeta, amountsState), RemoveAmountMapper())

    val pairMetaState: LiveData<RemoveLiquidityMeta> = MediatorLiveData<RemoveLiquidityMeta>().apply {
        // Only a Success value is forwarded, so the last good meta stays visible while formMeta
        // holds an Error or any other state.
        this.addSource(formMeta) { if (it is Result.Success) value = it.data }
    }

    val tokenAAmount: LiveData<String> = MediatorLiveData<String>().apply {
        // Flag 0 shows amount A, rounded, or "0" when confirmData is an Error.
        this.addSource(confirmData, ResultValueObserver(0, this))
    }

    val pairRatio: LiveData<String> = Transformations.map(rateValue, FormattedDoubleMapper())

    val tokenAMax: LiveData<BigDecimal> = MediatorLiveData<BigDecimal>().apply {
        // Flag 2 puts the share, not an amount, into this BigDecimal target; for example, 0.25
        // after a quarter is picked.
        this.addSource(confirmData, ResultValueObserver(2, this))
    }

    val tokenAText: LiveData<String> = MediatorLiveData<String>().apply {
        this.addSource(formMeta, BalanceTextObserver(1, this, this@RemoveLiquidityViewModel))
    }

    val tokenBText: LiveData<String> = MediatorLiveData<String>().apply {
        this.addSource(formMeta, BalanceTextObserver(2, this, this@RemoveLiquidityViewModel))
    }

    val tokenAFee: LiveData<String> = MediatorLiveData<String>().apply {
        // Mirrors feeText without changing it.
        this.addSource(feeText) { value = it }
    }

    val tokenBFee: LiveData<String> = MediatorLiveData<String>().apply {
        // Flag 1 shows amount B, or "0" on an Error.
        this.addSource(confirmData, ResultValueObserver(1, this))
    }

    val tokenBMax: LiveData<String> = MediatorLiveData<String>().apply {
        // Uses the same flag 1 as tokenBFee, so both show amount B, and tokenBInputObserver skips
        // text equal to this value.
        this.addSource(confirmData, ResultValueObserver(1, this))
    }

    val tokenBLabel: LiveData<String> = MediatorLiveData<String>().apply {
        this.addSource(formMeta, BalanceTextObserver(3, this, this@RemoveLiquidityViewModel))
    }

    val tokenBValue: LiveData<String> = MediatorLiveData<String>().apply {
        this.addSource(formMeta, BalanceTextObserver(4, this, this@RemoveLiquidityViewModel))
    }

    val percentageInput = MutableLiveData<Int>()

    /**
     * Runs the checks in order and returns the first failure as a Result.Error; it builds the
     * transaction only if all pass. Any exception, including those from dataOrThrow, is caught and
     * returned as an Error.
     */
    suspend fun createValidComponent(
        confirmData: RemoveLiquidityConfirmData
    ): Result<RemoveLiquidityTx> {
        try {
            val meta = confirmData.meta
            val fee = meta.fee

            val syncConf = commonRepo.fetchSyncConfig().dataOrThrow()

            val balanceValue = assetRepo.fetchLayerBalance().dataOrThrow()

            val asset = assetRepo.fetchLayerBalance().dataOrThrow()

            // Accounts under both the account-value and the token-value minimum may not operate
            if (asset.total <= syncConf.rule_min_account_value.toBigDecimal() && balanceValue.totalValue() <= syncConf.rule_zks_min_value.toBigDecimal()) {
                val error = IllegalStateException(context.getString(R.string.operation_limit_invalid_hint))

                Logger.broadcast.logThrowable(error)

                return Result.Error(error)
            }

            // Looks for the fee token by id among the token balances; when the account holds none
            // of it, the next check compares against zero.
            val feeTest = balanceValue.balances.filterIsInstance<TokenBalance>().find {
                it.token.id == fee.token.id
            }

            // The held fee token must cover the fee; for example, holding 0.5 against a fee of 0.8
            // fails.
            if ((feeTest?.amountDecimal ?: BigDecimal.ZERO) < fee.amountDecimal) {
                return Result.Error(IllegalArgumentException(context.getString(R.string.insufficient_amount_for_fee)))
            }

            val lpPrice = meta.pairPrice

            // The removal must be worth at least rule_min_value; for example, 2 LP at price 3
            // gives 6, which is rejected if the minimum is 10.
            if ((confirmData.removeAmountDecimal * lpPrice.getPriceDecimal()) < syncConf.rule_min_value.toBigDecimal()) {
                return Result.Error(IllegalArgumentException(context.getString(R.string.remove_liquidity_min_amount_hint)))
            }

            val pairInfo = meta.lpComplete
            val account = meta.layerBalance.account
            val tokenA = pairInfo.tokenA
            val tokenB = pairInfo.tokenB
            val lpToken = pairInfo.lpToken
            // The slippage is taken off the expected amounts; with 100 of A and a slippage of
            // 0.005, the least accepted amount is 99.5.
            val minA = confirmData.amountADecimal * (BigDecimal.ONE - meta.slippage)
            val minB = confirmData.amountBDecimal * (BigDecimal.ONE - meta.slippage)

            return Result.Success(
                RemoveLiquidityTx(
                    account = account,
                    tokenA = tokenA,
                    tokenB = tokenB,
                    lpToken = lpToken,
                    amountAMin = tokenA.intoAmount(minA),
                    amountBMin = tokenB.intoAmount(minB),
                    lpAmount = lpToken.intoAmount(confirmData.removeAmountDecimal),
                    feeToken = fee.token,
                    feeRate = fee.feeRate
                )
            )
        } catch (e: Exception) {
            return Result.Error(e)
        }
    }

    /**
     * Scales the full position by the share; for example, 0.5 against an amount A of 200 gives
     * 100. A share of 1, as setTokenAMax passes, removes the whole position.
     */
    fun updateAmounts(meta: RemoveLiquidityMeta, percentage: BigDecimal) {
        val tokenA = percentage * meta.computeAmountA()
        val tokenB = percentage * meta.computeAmountB()
        val lp = percentage * meta.findLpBalance().removeAmount

        amountsInput.value = Tuple4(percentage, tokenA, tokenB, lp)
    }

    /**
     * onConfirmed gets the submitted result data only on Success; a failure is returned to
     * commitTx untouched.
     */
    suspend fun remove(component: RemoveLiquidityTx): Result<String> {
        val result = wallet.submitRemoveLiquidity(component)
        if (result is Result.Success) {
            emitter.onConfirmed(result.data)
        }
        return result
    }

    /**
     * observeForever below attaches this observer without a lifecycle owner, so onCleared must
     * remove it.
     */
    private val pairObserver: Observer<String> = object : Observer<String> {
        override fun onChanged(value: String?) {
            // Clears the chosen amounts after each finalized hash, so stale values are not
            // submitted again.
            amountsInput.value = Tuple4(
                BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO)

            // The job runs on the IO dispatcher and gets a TxEventObserver, through which it
            // reaches TxEventReload.
            viewModelScope.launch(Dispatchers.IO, block = RemoveTxEventJob(TxEventObserver()))
        }
    }

    /**
     * pairObserver has to be declared above this line, because property initializers run in
     * textual order and it would still be null here otherwise.
     */
    val eventSource: LiveData<String> =
        eventRegister.getFinalizedHashes().asLiveData(viewModelScope.coroutineContext).apply {
            observeForever(pairObserver)
        }

    /**
     * Every observer added with observeForever in this class is removed here; a LiveData otherwise
     * keeps holding it after the view model is gone.
     */
    override fun onCleared() {
        eventSource.removeObserver(pairObserver)
        percentageInput.removeObserver(percentageObserver)
        tokenAInput.removeObserver(tokenAInputObserver)
        tokenBInput.removeObserver(tokenBInputObserver)
    }

    /** What RemoveTxEventJob reloads after a tx event: the balances and the fee. */
    /** The pairs repository, as RemoveLiquidityLpCoroutine loads the pair through it. */
    val lpRepo: TokenRepository2 get() = tokenRepo

    inner class TxEventObserver {
        /**
         * Returns a new TxEventReload on each read.
         */
        val viewModel get() = TxEventReload()
    }

    /**
     * Exposes the request LiveData and repositories of the outer view model, which are otherwise
     * private.
     */
    inner class TxEventReload {
        val removeRequest get() = this@RemoveLiquidityViewModel.removeRequest
        val feeRequest get() = this@RemoveLiquidityViewModel.feeRequest
        val assetRepo get() = this@RemoveLiquidityViewModel.assetRepo
        val commonRepo get() = this@RemoveLiquidityViewModel.commonRepo
        val accountRepo get() = this@RemoveLiquidityViewModel.accountRepo
    }

    /**
     * The flag selects both the field that is read and the type of ref, and the casts are
     * unchecked: flag 2 needs a MediatorLiveData of BigDecimal, and the other flags need one of
     * String.
     */
    class ResultValueObserver<T>(
        val flag: Int,
        val ref: Any
    ) : Observer<T> {
        /**
         * Only Success and Error change the target, so any other result state leaves the last text
         * in place.
         */
        override fun onChanged(value: T) {
            when (flag) {
                0 -> {
                    val result = value as Result<*>
                    val target = ref as MediatorLiveData<String>
                    if (result is Result.Error) {
                        target.value = "0"
                    }
                    if (result is Result.Success) {
                        target.value = formatRoundedDefault((result.data as RemoveLiquidityConfirmData).amountADecimal)
                    }
                }
                1 -> {
                    val result = value as Result<*>
                    val target = ref as MediatorLiveData<String>
                    if (result is Result.Error) {
                        target.value = "0"
                    }
                    if (result is Result.Success) {
                        target.value = formatRoundedDefault((result.data as RemoveLiquidityConfirmData).amountBDecimal)
                    }
                }
                2 -> {
                    val result = value as Result<*>
                    val target = ref as MediatorLiveData<BigDecimal>
                    if (result is Result.Error) {
                        target.value = BigDecimal.ZERO
                    }
                    if (result is Result.Success) {
                        target.value = (result.data as RemoveLiquidityConfirmData).percentage
                    }
                }
                3 -> {
                    val result = value as Result<*>
                    val target = ref as MediatorLiveData<String>
                    if (result is Result.Error) {
                        target.value = "0"
                    }
                    if (result is Result.Success) {
                        // Flag 3 formats the LP amount with 18 places.
                        target.value = formatRoundedDefault((result.data as RemoveLiquidityConfirmData).removeAmountDecimal, 18)
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    /** The amount of token A typed by the user. */
    val tokenAInput = MutableLiveData<String>()

    /** The amount of token B typed by the user. */
    val tokenBInput = MutableLiveData<String>()

    /** The LP tokens the removal burns, with 18 places as the confirm popup shows them. */
    private val lpAmountText: LiveData<String> = MediatorLiveData<String>().apply {
        // Uses flag 3, so an Error shows "0".
        this.addSource(confirmData, ResultValueObserver(3, this))
    }

    /**
     * The texts of the form by slot: available A, available B, price of A in B, price of B in A,
     * LP amount burnt. Emitted once every slot has a text.
     */
    val displayText: LiveData<List<String>> = MediatorLiveData<List<String>>().apply {
        // Slot order fixes the order of the emitted list.
        val slots = listOf(tokenAText, tokenBText, tokenBLabel, tokenBValue, lpAmountText)
        slots.forEach { source ->
            this.addSource(source) {
                // mapNotNull drops slots that have no text yet, so the sizes match only once all
                // five have emitted.
                val texts = slots.mapNotNull { slot -> slot.value }
                if (texts.size == slots.size) value = texts
            }
        }
    }

    /** The remove button: its label, and whether the chosen amounts can be removed. */
    val formState: LiveData<RemoveFormState> = MediatorLiveData<RemoveFormState>().apply {
        value = RemoveFormState(context.getString(R.string.remove), false)
        this.addSource(confirmData) {
            val data = it.dataOrNull()
            // Disabled when confirmData has no Success data or the amount to remove is zero.
            val enable = data != null && data.removeAmountDecimal > BigDecimal.ZERO
            value = RemoveFormState(context.getString(R.string.remove), enable)
        }
    }

    private val commitState = MutableLiveData<QueryState>()

    /** The state of the last commit: Loading while it runs, Passed once submitted, else Failed. */
    val confirmState: LiveData<QueryState> get() = commitState

    /** The password of the account the removal is signed with, for the password prompt. */
    val password: String get() = formMeta.value?.dataOrNull()?.layerBalance?.account?.password ?: ""

    /** Checks and builds the removal of the chosen amounts, then submits it. */
    fun commitTx() {
        // Without Success data in confirmData, nothing is launched and confirmState stays
        // unchanged.
        val data = confirmData.value?.dataOrNull() ?: return
        // viewModelScope runs on the main thread, where setting commitState.value directly is
        // allowed.
        viewModelScope.launch {
            commitState.value = QueryState.Loading
            val component = createValidComponent(data)
            // A failed check skips remove, and its Error goes on as the result.
            val result = if (component is Result.Success) remove(component.data) else component
            if (result is Result.Success) {
                commitState.value = QueryState.Passed
            } else {
                // Falls back to "unknown error" when the failure has no message.
                val message = (result as? Result.Error)?.exception?.message ?: "unknown error"
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                commitState.value = QueryState.Failed
            }
        }
    }

    /** Removes the whole position. */
    fun setTokenAMax() {
        val meta = formMeta.value?.dataOrNull() ?: return
        // A share of 1 takes the whole of amount A, amount B and the LP balance.
        updateAmounts(meta, BigDecimal.ONE)
    }

    /** Removes the whole position. */
    fun setTokenBMax() = setTokenAMax()

    /** The seek bar's 0-100 share of the position. */
    private val percentageObserver = Observer<Int> { progress ->
        val meta = formMeta.value?.dataOrNull() ?: return@Observer
        // Dividing by 100 always ends, so no scale is needed; for example, progress 25 gives 0.25.
        val percentage = BigDecimal(progress).divide(BigDecimal(100))
        // compareTo ignores scale, so 0.25 and 0.250 count as equal and a repeated position does
        // not reset the amounts.
        if (percentage.compareTo(amountsInput.value?.first ?: BigDecimal.ZERO) != 0) {
            updateAmounts(meta, percentage)
        }
    }

    /**
     * A typed amount of token A, capped at the position, sets the share of the position; B and the
     * LP amount follow it. The text this view model put in the field itself (tokenAAmount) is
     * skipped, so filling the field does not feed back.
     */
    private val tokenAInputObserver = Observer<String> { text ->
        if (text == tokenAAmount.value) return@Observer
        val meta = formMeta.value?.dataOrNull() ?: return@Observer
        // Text that is not a number, such as an empty field, leaves the amounts unchanged.
        val amount = text.toBigDecimalOrNull() ?: return@Observer
        val maxAmount = meta.computeAmountA()
        // A zero position returns early, since dividing by it would throw.
        if (maxAmount.signum() == 0) return@Observer
        val amountA = amount.min(maxAmount)
        // For example, typing 30 against a maximum of 120 with 6 decimals gives 0.250000. Typing
        // 200 is capped at 120, which gives a share of 1.
        val percentage = amountA.divide(maxAmount, meta.lpComplete.tokenA.decimals, RoundingMode.DOWN)
        amountsInput.value = Tuple4(
            percentage, amountA, meta.computeAmountB() * percentage, meta.findLpBalance().removeAmount * percentage)
    }

    /** As for token A, with the typed amount of token B; tokenBMax is what fills its field. */
    private val tokenBInputObserver = Observer<String> { text ->
        if (text == tokenBMax.value) return@Observer
        val meta = formMeta.value?.dataOrNull() ?: return@Observer
        val amount = text.toBigDecimalOrNull() ?: return@Observer
        val maxAmount = meta.computeAmountB()
        if (maxAmount.signum() == 0) return@Observer
        val amountB = amount.min(maxAmount)
        // Rounds down to token B's decimals, as the token A observer does for token A.
        val percentage = amountB.divide(maxAmount, meta.lpComplete.tokenB.decimals, RoundingMode.DOWN)
        amountsInput.value = Tuple4(
            percentage, meta.computeAmountA() * percentage, amountB, meta.findLpBalance().removeAmount * percentage)
    }

    /**
     * Placed after the observer fields, since initializers run in order and those fields would
     * still be null above them.
     */
    init {
        percentageInput.observeForever(percentageObserver)
        tokenAInput.observeForever(tokenAInputObserver)
        tokenBInput.observeForever(tokenBInputObserver)
    }
}
