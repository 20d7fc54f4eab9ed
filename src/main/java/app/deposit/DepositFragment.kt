/*
 * Drives the deposit screen. onViewCreated binds the layout's views into fields and subscribes
 * three observer objects, each holding this fragment, to the view model's loading, balance and
 * deposit-result data. It also wires the toolbar and token-selection clicks. The confirm popup,
 * its content view and the gas-selection popup are built lazily on first access and then reused,
 * and other classes reach them through public getters. The lateinit view fields and the gas
 * popup's viewLifecycleOwner lookup are valid only after onViewCreated has run, so nothing may
 * touch them earlier.
 */
package app.deposit

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.auth.AuthPromptLauncher
import app.auth.GasSelectPopup
import org.meltanor.common.pages.transactions.deposit.DepositViewModel
import org.meltanor.walletv2.R
import unnamed.ActionClickListener

class DepositFragment : HiltDepositFragment() {
    val viewModel by viewModels<DepositViewModel>()
    /**
     * Built on first read and then cached for the life of the fragment instance, so a popup made
     * for one view keeps that view's lifecycle scope. Reading it before the view exists fails,
     * because viewLifecycleOwner throws then.
     */
    private val authViewLazy = lazy {
        val act = requireActivity()
        GasSelectPopup(act,
            viewLifecycleOwner.lifecycleScope,
            requireActivity().applicationContext,
            viewModel.commonRepository,
            viewModel.tokenRepository,
            PopupHideAction(this),
            GasProviderAction(this))
    }
    /**
     * Inflated with no parent, so the layout root's own layout_ attributes are dropped and the
     * popup window's size applies instead.
     */
    private val popupViewLazy = lazy {
        LayoutInflater.from(requireActivity())
            .inflate(R.layout.popup_deposit_withdraw_confirm, null)
    }
    /**
     * Exposed as a plain field holding the Lazy itself, so Java callers can check isInitialized
     * before forcing it.
     */
    @JvmField
    val popupWindowLazy = lazy {
        // The last argument makes the popup focusable.
        PopupWindow(getPopupView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            this.isFocusable = true
            // Giving the window any background drawable lets outside touches dismiss it on older
            // platform versions.
            this.setBackgroundDrawable(BitmapDrawable())
            this.isOutsideTouchable = true
            this.isTouchable = true
            this.animationStyle = R.style.ZKSPopup_Bottom
            setOnDismissListener(ConfirmPopupDismissListener(this@DepositFragment))
        }
    }

    private lateinit var toolbar: Toolbar
    private lateinit var tvCoin: TextView
    /** The token label, under the name the balance observer uses. */
    lateinit var tvToken: TextView
    private lateinit var areaTokenSelect: View
    lateinit var etAmount: EditText
    lateinit var tvBalance: TextView
    lateinit var areaGas: View
    lateinit var tvGas: TextView
    lateinit var btnDeposit: Button
    lateinit var vMask: View
    lateinit var authPromptLauncher: AuthPromptLauncher

    override fun getLayoutId(): Int = R.layout.fragment_deposit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        tvCoin = view.findViewById(R.id.tv_coin)
        // Both fields point at one view, so text set through either shows in the same label.
        tvToken = tvCoin
        areaTokenSelect = view.findViewById(R.id.area_token_select)
        etAmount = view.findViewById(R.id.et_amount)
        tvBalance = view.findViewById(R.id.tv_balance)
        areaGas = view.findViewById(R.id.area_gas)
        // Looked up inside the gas area rather than the whole layout.
        tvGas = areaGas.findViewById(R.id.tv_gas)
        btnDeposit = view.findViewById(R.id.btn_deposit)
        vMask = view.findViewById(R.id.v_mask)

        // Tied to the view lifecycle, so these observers are dropped when the view is destroyed
        // and added afresh on the next onViewCreated.
        viewModel.isLoading.observe(viewLifecycleOwner, ProgressObserver(this))
        viewModel.balancesData.observe(viewLifecycleOwner, BalanceObserver(this))
        viewModel.depositResultData.observe(viewLifecycleOwner, DepositStateObserver(this))

        toolbar.setNavigationOnClickListener(ActionClickListener(ACTION_CLICK_NAVIGATION, this))
        areaTokenSelect.setOnClickListener { showTokenPicker() }
    }

    fun getPopupView(): View = popupViewLazy.value

    // The confirm popup and the gas popup under the names DepositClickListener reads; both are
    // shown at the bottom of the window, anchored on the mask.
    val confirmView: View get() = getPopupView()
    val depositPopupWindow: PopupWindow get() = popupWindowLazy.value
    val anchorBottomView: View get() = vMask
    val gasSelectPopup: GasSelectPopup get() = authViewLazy.value

    companion object {
        private const val ACTION_CLICK_NAVIGATION = 0

        private const val ACTION_CLICK_SELECT_TOKEN = 1

        @JvmStatic
        fun getMaskView(fragment: DepositFragment): View = fragment.vMask
    }

}
