/*
 * Shows a bottom popup for picking a fast, recommended, slow or custom gas price, with estimated
 * fees shown in the token and in dollars. Gas data comes from two sources merged in
 * _gasTrackerLive: the repeating commonRepo.gasTrackerUpdates feed and a one-off fetch started by
 * show. _estimateLive then combines tracker, token and price into a Tuple3 that EstimateObserver
 * renders. Views and LiveData are built once at construction, while show attaches observers and
 * listeners under the root view's lifecycle owner. The JvmField aliases and onCommit let the Java
 * listener classes reach this state.
 */
package app.auth

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.utils.dataOrThrow
import app.repository.CommonRepository
import app.repository.TokenRepository2
import app.upgrade.Tuple3
import app.upgrade.TripleObserver
import app.upgrade.TripleRotatedObserver
import app.upgrade.TripleSwappedObserver
import app.upgrade.state.Result
import com.bumptech.glide.Glide
import java.math.BigDecimal
import java.math.BigInteger
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.web3j.tx.gas.StaticGasProvider
import org.meltanor.common.app.data.GasTracker
import org.meltanor.common.app.data.Token
import org.meltanor.common.app.data.TokenPrice
import org.meltanor.walletv2.R
import androidx.lifecycle.findViewTreeLifecycleOwner
import unnamed.GasSettingsClickListener

/**
 * scope only drives the repeating gas tracker feed, activity is only used to inflate the two
 * layouts, and onDismiss runs whenever the main popup closes.
 */
class GasSelectPopup(
        activity: Activity,
        scope: CoroutineScope,
        private val applicationContext: Context,
        private val commonRepo: CommonRepository,
        private val tokenRepo: TokenRepository2,
        private val onDismiss: () -> Unit,
        @JvmField val onCommit: (StaticGasProvider) -> Unit
) {
    private val gasSelectView: View = LayoutInflater.from(activity).inflate(R.layout.popup_gas_select, null)
    private val popupWindow: PopupWindow =
            PopupWindow(gasSelectView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                isFocusable = true
                // The background drawable is set together with isOutsideTouchable so that a tap
                // outside the window dismisses it.
                setBackgroundDrawable(BitmapDrawable())
                isOutsideTouchable = true
                isTouchable = true
                animationStyle = R.style.ZKSPopup_Bottom
                setOnDismissListener(object : PopupWindow.OnDismissListener {
                    override fun onDismiss() {
                        onDismiss.invoke()
                    }
                })
            }

    /**
     * Written only by the fetch in show; it is one of the two sources merged into _gasTrackerLive.
     */
    private val gasTracker = MutableLiveData<GasTracker>()

    /**
     * Whichever source emits last wins. The repeating feed forwards only successful results, while
     * the direct fetch forwards whatever it sets.
     */
    private val _gasTrackerLive: MediatorLiveData<GasTracker> =
            MediatorLiveData<GasTracker>().also {
                it.addSource(commonRepo.gasTrackerUpdates(scope, 10), GasTrackerSourceObserver(it))
                it.addSource(gasTracker, GasTrackerObserver(it))
            }
    private val gasTrackerLive: LiveData<GasTracker> = _gasTrackerLive

    /**
     * Set to true when the fetch in show throws; LoadFailureObserver reacts to it.
     */
    private val failure = MutableLiveData<Boolean>()

    private val token = MutableLiveData<Token>()

    private val tokenPrice = MutableLiveData<TokenPrice>()

    /**
     * Each of the three sources gets its own observer class, and every one of them is handed the
     * target and all three sources.
     */
    private val _estimateLive: MediatorLiveData<Tuple3<GasTracker, Token, TokenPrice>> =
            MediatorLiveData<Tuple3<GasTracker, Token, TokenPrice>>().also {
                it.addSource(gasTrackerLive, TripleObserver(it, gasTrackerLive, token, tokenPrice))
                it.addSource(token, TripleSwappedObserver(it, gasTrackerLive, token, tokenPrice))
                it.addSource(tokenPrice, TripleRotatedObserver(it, gasTrackerLive, token, tokenPrice))
            }
    @JvmField val estimateLive: LiveData<Tuple3<GasTracker, Token, TokenPrice>> = _estimateLive

    /**
     * Unlike the other views this is lazy, so it is first looked up when show or getLoadingView
     * reads it.
     */
    private val loading: ImageView by lazy { gasSelectView.findViewById<ImageView>(R.id.iv_loading) }
    private val close: ImageView = gasSelectView.findViewById(R.id.iv_close)
    private val rgGas: RadioGroup = gasSelectView.findViewById(R.id.rg_gas)
    /**
     * These are looked up inside rgGas, so the radio button ids must be children of that group.
     */
    private val fastRb: RadioButton = rgGas.findViewById(R.id.rb_fast)
    private val recommendedRb: RadioButton = rgGas.findViewById(R.id.rb_recommended)
    private val slowRb: RadioButton = rgGas.findViewById(R.id.rb_slow)
    private val customizeTextView: TextView = gasSelectView.findViewById(R.id.tv_customize)
    private val confirmButton: Button = gasSelectView.findViewById(R.id.btn_confirm)
    private val fastGasValue: TextView = gasSelectView.findViewById(R.id.tv_fast_eth)
    private val fastGasRoundCurrency: TextView = gasSelectView.findViewById(R.id.tv_fast_round_currency)
    private val recommendedGasValue: TextView = gasSelectView.findViewById(R.id.tv_recommended_eth)
    private val recommendedGasRoundCurrency: TextView = gasSelectView.findViewById(R.id.tv_recommended_round_currency)
    private val slowGasValue: TextView = gasSelectView.findViewById(R.id.tv_slow_eth)
    private val slowGasRoundCurrency: TextView = gasSelectView.findViewById(R.id.tv_slow_round_currency)

    /**
     * The second popup for entering a custom price and limit. It has no dismiss listener, so
     * closing it does not call onDismiss.
     */
    private val gasCustomizeView: View = LayoutInflater.from(activity).inflate(R.layout.popup_gas_custmize, null)
    private val gasCustomizePopup: PopupWindow =
            PopupWindow(gasCustomizeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                isFocusable = true
                setBackgroundDrawable(BitmapDrawable())
                isOutsideTouchable = true
                isTouchable = true
                animationStyle = R.style.ZKSPopup_Bottom
            }
    private val closeGasEditor: ImageView = gasCustomizeView.findViewById(R.id.iv_close)
    @JvmField val gasPriceEdit: EditText = gasCustomizeView.findViewById(R.id.et_gas_price)
    @JvmField val gasLimitEdit: EditText = gasCustomizeView.findViewById(R.id.et_gas_limit)
    private val gasCustomizeConfirmButton: Button = gasCustomizeView.findViewById(R.id.btn_confirm)
    private val estimatedGasFeeTextView: TextView = gasCustomizeView.findViewById(R.id.tv_estimate_gas)

    // The same views and values under the names the popup's Java listeners (GasSpeedConfirmClick,
    // GasPriceObserver, GasOptionCheckedListener and the others) reach them by.
    @JvmField val appContext: Context = applicationContext
    @JvmField val gasSelectPopup: PopupWindow = popupWindow
    @JvmField val customizePopup: PopupWindow = gasCustomizePopup
    @JvmField val gasGroup: RadioGroup = rgGas
    @JvmField val fastRadio: RadioButton = fastRb
    @JvmField val recommendedRadio: RadioButton = recommendedRb
    @JvmField val slowRadio: RadioButton = slowRb
    @JvmField val fastEthText: TextView = fastGasValue
    @JvmField val fastCurrencyText: TextView = fastGasRoundCurrency
    @JvmField val recommendedEthText: TextView = recommendedGasValue
    @JvmField val recommendedCurrencyText: TextView = recommendedGasRoundCurrency
    @JvmField val slowEthText: TextView = slowGasValue
    @JvmField val slowCurrencyText: TextView = slowGasRoundCurrency
    @JvmField val estimateGasText: TextView = estimatedGasFeeTextView

    /**
     * Drops every non-Success result, so a failed or pending update keeps the last tracker value
     * in place.
     */
    inner class GasTrackerSourceObserver(private val target: MediatorLiveData<GasTracker>) : Observer<Result<GasTracker>> {
        override fun onChanged(result: Result<GasTracker>?) {
            if (result is Result.Success) {
                target.value = result.data
            }
        }
    }

    /**
     * Forwards the directly fetched tracker unchanged, including null.
     */
    inner class GasTrackerObserver(private val target: MediatorLiveData<GasTracker>) : Observer<GasTracker> {
        override fun onChanged(gasTracker: GasTracker?) {
            target.value = gasTracker
        }
    }

    fun getLoadingView(): ImageView {
        return loading
    }

    /**
     * Does nothing if rootView has no lifecycle owner in its view tree. gasLimit is captured by
     * the estimate observer and by the click listeners, so it applies to every option shown during
     * this call.
     */
    fun show(rootView: View, gasLimit: BigInteger) {
        rootView.findViewTreeLifecycleOwner()?.let {
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
            // Before anything has been combined, the options stay hidden behind the loading GIF.
            // On a later show with a cached estimate, they appear immediately.
            if (estimateLive.value == null) {
                loading.visibility = View.VISIBLE
                rgGas.visibility = View.INVISIBLE
                Glide.with(rootView).asGif().load(R.drawable.loading).into(loading)
            }

            failure.observe(it, LoadFailureObserver(this))
            estimateLive.observe(it, EstimateObserver(this, gasLimit))
            // 0, 1 and 2 tell the shared listener class which option it belongs to: fast,
            // recommended and slow.
            fastRb.setOnCheckedChangeListener(GasOptionCheckedListener(0, this))
            recommendedRb.setOnCheckedChangeListener(GasOptionCheckedListener(1, this))
            slowRb.setOnCheckedChangeListener(GasOptionCheckedListener(2, this))
            close.setOnClickListener(DismissDialogClick(this))
            customizeTextView.setOnClickListener(GasAmountClick(this, gasLimit, rootView))
            confirmButton.setOnClickListener(GasSpeedConfirmClick(this, gasLimit))

            // One listener class handles both buttons of the custom editor; 0 is given for its
            // close icon and 1 for its confirm button.
            closeGasEditor.setOnClickListener(GasSettingsClickListener(0, this))
            gasPriceEdit.addTextChangedListener(FiatAmountWatcher(this))
            gasLimitEdit.addTextChangedListener(TokenAmountWatcher(this))
            gasCustomizeConfirmButton.setOnClickListener(GasSettingsClickListener(1, this))

            // The gas tracker and then the ETH price are fetched first. Nothing is published until
            // both succeed, so a failure in either sets failure and leaves gasTracker, token and
            // tokenPrice unchanged. Each of the three assignments that follow fires its own
            // _estimateLive observer, in this order.
            it.lifecycleScope.launch {
                try {
                    val gasTrackerResponse = commonRepo.fetchGasTracker().dataOrThrow()
                    val ethToken = Token.eth()
                    val ethPrice = tokenRepo.fetchTokenPrice(ethToken.id).dataOrThrow()
                    gasTracker.value = gasTrackerResponse
                    token.value = ethToken
                    // toPlainString keeps the price free of exponent notation, and
                    // formatEstimateGas later parses it back with BigDecimal.
                    tokenPrice.value = TokenPrice(ethToken.id, ethPrice.toPlainString())
                } catch (e: Exception) {
                    failure.value = true
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun formatEstimateGas(popup: GasSelectPopup, gasPrice: Double?, gasLimit: BigInteger?, estimate: Tuple3<GasTracker, Token, TokenPrice>?): String {
            val token: Token = estimate?.second ?: Token(0L, "0x0000000000000000000000000000000000000000", 18, "ETH", "")
            val tokenPrice: TokenPrice? = estimate?.third

            return if (gasPrice != null && gasLimit != null) {
                // gas price is given in gwei
                val price = BigDecimal(gasPrice.toString()).multiply(BigDecimal.TEN.pow(9)).toBigInteger()
                val fee = price.multiply(gasLimit)
                val estimateGas = token.intoDecimal(fee)

                if (tokenPrice == null) {
                    StringBuilder(popup.applicationContext.getString(R.string.estimate_gas_fee)).apply {
                        append(": ").append(estimateGas).append(token.symbol)
                    }.toString()
                } else {
                    // The token amount is multiplied by the stored price string and only then
                    // converted to a double for formatting.
                    val fiat = estimateGas.multiply(BigDecimal(tokenPrice.price)).toDouble()
                    // This builds the pattern "0.##", which allows at most two fraction digits and
                    // drops trailing zeros: 12.3456 shows as 12.35, and 12.5 shows as 12.5.
                    val fiatPlaceholder = StringBuilder("0.").apply {
                        repeat(2) { append("#") }
                    }.toString()
                    val fiatFormat = DecimalFormat(fiatPlaceholder).format(fiat)
                    StringBuilder(popup.applicationContext.getString(R.string.estimate_gas_fee)).apply {
                        append(": ").append(estimateGas).append(token.symbol)
                        // The dollar sign is written literally, whatever the price represents.
                        append(" (").append("$").append(fiatFormat).append(")")
                    }.toString()
                }
            } else {
                // If either gas input is missing, the label is followed by the none text, even
                // when an estimate is available.
                StringBuilder(popup.applicationContext.getString(R.string.estimate_gas_fee)).apply {
                    append(": ").append(popup.applicationContext.getString(R.string.text_none))
                }.toString()
            }
        }
    }
}
