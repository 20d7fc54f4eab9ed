/*
 * Runs the swap screen: onViewCreated binds every view, copies some of them into public fields and
 * exposes others through companion getters so that the listener and observer classes, each given
 * this fragment, can reach them. Those listener classes are attached to the inputs, and each view
 * model LiveData is observed for the life of the fragment's view. PopupClickListener,
 * EstimateTextObserver, StateObserver, TokenObserver and SliderObserver are each shared by several
 * views or sources, told apart only by the integer passed in. jumpToSwap clears the inputs, marks
 * the pair price as loading and then starts SwapSetTokensRoutine on the IO dispatcher.
 */
package app.swap

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.AuthPromptLauncher
import app.upgrade.state.Result
import app.swap.fragment.SwapJumper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.Token
import org.meltanor.common.pages.transactions.swap.SwapViewModel
import org.meltanor.walletv2.R
import kotlinx.coroutines.Dispatchers
import unnamed.EstimateTextObserver
import unnamed.PopupClickListener
import unnamed.SliderObserver
import unnamed.StateObserver
import unnamed.TokenObserver

class SwapFragment : InjectableFragment(), SwapJumper {

    /**
     * Scoped to this fragment by the viewModels delegate, so the same instance outlives
     * configuration changes while the views are rebuilt.
     */
    val viewModel by viewModels<SwapViewModel>()

    private lateinit var vRefresh: SmartRefreshLayout

    private lateinit var rateText: TextView

    private lateinit var acceptRangeText: TextView

    private lateinit var vAreaEditSlippage: View

    private lateinit var ivExchangeToken: ImageView

    private lateinit var availableAmountText: TextView

    private lateinit var etSellAmount: EditText

    lateinit var percentageText: TextView

    lateinit var sellTokenText: TextView

    lateinit var sellTokenIcon: ImageView

    private lateinit var vAreaChangeTokenIn: View

    private lateinit var sbSellPercentage: AppCompatSeekBar

    lateinit var seekMarker0: View

    lateinit var seekMarker1: View

    lateinit var seekMarker2: View

    lateinit var seekMarker3: View

    lateinit var seekMarker4: View

    private lateinit var buyEstimateText: TextView

    lateinit var buyTokenText: TextView

    private lateinit var ivTokenBuy: ImageView

    private lateinit var vAreaChangeTokenOut: View

    private lateinit var estimatePriceText: TextView

    private lateinit var priceFluctuationText: TextView

    private lateinit var minAmountText: TextView

    private lateinit var btnExchangeNow: Button

    private lateinit var ivToExchangeRecord: ImageView

    private lateinit var rvExchangeRecords: RecyclerView

    lateinit var vMask: View

    private lateinit var areaLoadState: View

    private lateinit var ivLoadState: ImageView

    private lateinit var tvLoadState: TextView

    lateinit var helper: AuthPromptLauncher

    /**
     * Lazy because requireActivity throws until the fragment is attached, so the adapter is built
     * on first use in onViewCreated.
     */
    private val adapter by lazy { DepositRecordAdapter(HistoryFragment(this), requireActivity()) }

    /**
     * Inflated with a null parent, so the root's XML layout params are ignored and the
     * PopupWindow's MATCH_PARENT by WRAP_CONTENT size applies instead.
     */
    private val popupView by lazy {
        LayoutInflater.from(requireActivity()).inflate(R.layout.popup_confirm_swap, null)
    }

    /** The popup and the records adapter as the Java listeners reach them. */
    @JvmField
    val popupWindowLazy: Lazy<PopupWindow> = lazy { popupWindow }
    /**
     * Reading value the first time builds the adapter or popup, which calls requireActivity and
     * throws if the fragment is not attached.
     */
    @JvmField
    val adapterLazy: Lazy<DepositRecordAdapter> = lazy { adapter }
    /** The content of the confirm popup. */
    val confirmView: View get() = popupView

    // The views under the names the Java observers and listeners use; set in onViewCreated.
    @JvmField var maskView: View? = null
    /**
     * Null until onViewCreated runs, and then the same view instances as the matching lateinit
     * fields, so Java callers must handle null before the view exists.
     */
    @JvmField var refreshLayout: SmartRefreshLayout? = null
    @JvmField var exchangeButton: Button? = null
    @JvmField var tvBuyAmountEstimate: TextView? = null
    @JvmField var tvEstimatePrice: TextView? = null
    @JvmField var tvFluctuationInPrice: TextView? = null
    @JvmField var tvAmountMin: TextView? = null
    @JvmField var tvRefPrice: TextView? = null
    @JvmField var tvSlippage: TextView? = null
    @JvmField var tvDescAvailableAmount: TextView? = null

    /**
     * The final true makes the popup focusable. The transparent ColorDrawable together with
     * isOutsideTouchable lets a tap outside it dismiss it, which then runs PopupDismissListener
     * with this fragment.
     */
    private val popupWindow by lazy {
        PopupWindow(popupView, MATCH_PARENT, WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(0))
            isOutsideTouchable = true
            isTouchable = true
            animationStyle = R.style.ZKSPopup_Bottom
            setOnDismissListener(PopupDismissListener(this@SwapFragment))
        }
    }

    /**
     * Null until something assigns it. As a JvmField it is read and written directly by Java code,
     * without accessors.
     */
    @JvmField
    var selectedToken: Token? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var callback: SwapConfirmData

    /**
     * The order matters: all lookups come first, then the public copies, then listeners, and
     * observers last, because LiveData hands an observer its current value as soon as the owner is
     * started, and the observers reach views through this fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vRefresh = view.findViewById(R.id.v_refresh)
        rateText = view.findViewById(R.id.tv_rate)
        acceptRangeText = view.findViewById(R.id.tv_accept_range)
        vAreaEditSlippage = view.findViewById(R.id.area_edit_accept_range)
        ivExchangeToken = view.findViewById(R.id.iv_exchange)
        availableAmountText = view.findViewById(R.id.tv_desc_available_amount)
        etSellAmount = view.findViewById(R.id.et_sell_amount)
        percentageText = view.findViewById(R.id.tv_percentage)
        sellTokenText = view.findViewById(R.id.tv_token_sell)
        sellTokenIcon = view.findViewById(R.id.iv_token_sell)
        vAreaChangeTokenIn = view.findViewById(R.id.area_change_token_sell)
        sbSellPercentage = view.findViewById(R.id.sb_amount_percentage)
        seekMarker0 = view.findViewById(R.id.v_seek_0)
        seekMarker1 = view.findViewById(R.id.v_seek_1)
        seekMarker2 = view.findViewById(R.id.v_seek_2)
        seekMarker3 = view.findViewById(R.id.v_seek_3)
        seekMarker4 = view.findViewById(R.id.v_seek_4)
        buyEstimateText = view.findViewById(R.id.tv_buy_amount_estimate)
        buyTokenText = view.findViewById(R.id.tv_token_buy)
        ivTokenBuy = view.findViewById(R.id.iv_token_buy)
        vAreaChangeTokenOut = view.findViewById(R.id.area_change_token_buy)
        estimatePriceText = view.findViewById(R.id.tv_estimate_price)
        priceFluctuationText = view.findViewById(R.id.tv_fluctuation_in_price)
        minAmountText = view.findViewById(R.id.tv_amount_min)
        btnExchangeNow = view.findViewById(R.id.btn_exchange_now)
        ivToExchangeRecord = view.findViewById(R.id.iv_to_exchange_record)
        rvExchangeRecords = view.findViewById(R.id.rv_exchange_records)
        vMask = view.findViewById(R.id.v_mask)
        areaLoadState = view.findViewById(R.id.area_load_state)
        // Looked up inside areaLoadState rather than the root, so these ids resolve only within
        // that subtree.
        ivLoadState = areaLoadState.findViewById(R.id.iv_load_state)
        tvLoadState = areaLoadState.findViewById(R.id.tv_load_state)
        // These copies must follow the lookups above; assigned earlier they would read
        // uninitialized lateinit fields and throw.
        maskView = vMask
        refreshLayout = vRefresh
        exchangeButton = btnExchangeNow
        tvBuyAmountEstimate = buyEstimateText
        tvEstimatePrice = estimatePriceText
        tvFluctuationInPrice = priceFluctuationText
        tvAmountMin = minAmountText
        tvRefPrice = rateText
        tvSlippage = acceptRangeText
        tvDescAvailableAmount = availableAmountText

        // Vertical and not reversed, so the first adapter item is at the top.
        rvExchangeRecords.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        rvExchangeRecords.adapter = adapter

        vRefresh.setOnRefreshListener(SwapRefreshListener(this))

        // The same listener class serves five views, separated by the indices 0 to 4; the click on
        // ivExchangeToken below uses 3 and the record icon uses 4.
        vAreaEditSlippage.setOnClickListener(PopupClickListener(0, this))
        vAreaChangeTokenIn.setOnClickListener(PopupClickListener(1, this))
        vAreaChangeTokenOut.setOnClickListener(PopupClickListener(2, this))
        etSellAmount.addTextChangedListener(AmountTextWatcher(this))
        sbSellPercentage.setOnSeekBarChangeListener(PercentSeekBarListener(this))
        ivExchangeToken.setOnClickListener(PopupClickListener(3, this))
        btnExchangeNow.setOnClickListener(SwapClickListener(this))
        ivToExchangeRecord.setOnClickListener(PopupClickListener(4, this))

        // Bound to viewLifecycleOwner, so every observer is removed when the view is destroyed and
        // a recreated view registers fresh ones without duplicates.
        viewModel.isLoading.observe(viewLifecycleOwner, StateObserver(0, this))
        viewModel.loadingState.observe(viewLifecycleOwner, StateObserver(1, this))
        viewModel.hasBalanceState.observe(viewLifecycleOwner, StateObserver(2, this))
        // EstimateTextObserver takes indices 0 to 7 across eight sources; changing an index
        // changes which source drives which text.
        viewModel.sellHint.observe(viewLifecycleOwner, EstimateTextObserver(4, this))
        viewModel.buyHint.observe(viewLifecycleOwner, EstimateTextObserver(5, this))
        viewModel.tokenOutSelection.observe(viewLifecycleOwner, TokenObserver(1, this))
        viewModel.buyLabel.observe(viewLifecycleOwner, EstimateTextObserver(6, this))
        viewModel.inputAmountSource.observe(viewLifecycleOwner, EstimateTextObserver(7, this))
        viewModel.errorSource.observe(viewLifecycleOwner, SliderObserver(1, this))
        viewModel.swapEnabledState.observe(viewLifecycleOwner, TokenObserver(0, this))
        viewModel.rateText.observe(viewLifecycleOwner, EstimateTextObserver(0, this))
        viewModel.feeText.observe(viewLifecycleOwner, EstimateTextObserver(1, this))
        viewModel.slippageText.observe(viewLifecycleOwner, EstimateTextObserver(2, this))
        viewModel.priceImpactText.observe(viewLifecycleOwner, EstimateTextObserver(3, this))
        viewModel.buttonBackground.observe(viewLifecycleOwner, SliderObserver(0, this))
        viewModel.exchangeRate.observe(viewLifecycleOwner, ConfirmDataObserver(this))
        viewModel.recordsCombined.observe(viewLifecycleOwner, LoadStateObserver(this))
    }

    /**
     * Returns fragment_swap as this screen's layout resource.
     */
    override fun getLayoutId(): Int = R.layout.fragment_swap

    /**
     * resetInputs runs first, then Success(null) followed by Loading, so Loading is the value left
     * before the routine starts. The routine runs in viewModelScope on Dispatchers.IO, so it keeps
     * running if the view goes away and is cancelled only when the view model is cleared.
     * SwapSetTokensRoutine is built with both ids and then invoked with the launched scope.
     */
    override fun jumpToSwap(tokenIn: Long, tokenOut: Long) {
        viewModel.resetInputs()
        viewModel.pairPriceSource.value = Result.Success(null)
        viewModel.pairPriceSource.value = Result.Loading
        viewModel.viewModelScope.launch(Dispatchers.IO) { SwapSetTokensRoutine(viewModel, tokenIn, tokenOut)(this) }
    }

    internal companion object {

        const val DEFAULT_INDEX = 0

        // The views the Java observers and listeners read through the class.
        @JvmStatic fun getSellAmountInput(fragment: SwapFragment): EditText = fragment.etSellAmount
        /**
         * Each getter reads a lateinit field and throws if called before onViewCreated has
         * assigned it.
         */
        @JvmStatic fun getSellPercentageBar(fragment: SwapFragment): AppCompatSeekBar = fragment.sbSellPercentage
        @JvmStatic fun getMaskView(fragment: SwapFragment): View = fragment.vMask
        @JvmStatic fun getRecordsList(fragment: SwapFragment): RecyclerView = fragment.rvExchangeRecords
        @JvmStatic fun getLoadStateArea(fragment: SwapFragment): View = fragment.areaLoadState
        @JvmStatic fun getLoadStateIcon(fragment: SwapFragment): ImageView = fragment.ivLoadState
        @JvmStatic fun getLoadStateText(fragment: SwapFragment): TextView = fragment.tvLoadState
        @JvmStatic fun getBuyTokenIcon(fragment: SwapFragment): ImageView = fragment.ivTokenBuy
    }
}
