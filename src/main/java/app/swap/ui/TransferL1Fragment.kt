/*
 * A transfer form fragment. onViewCreated binds the views, observes four LiveData streams of
 * TransferL1ViewModel, and hands clicks to ActionClickListener2 with action codes 0, 1 and 2.
 * onCreate registers a launcher through AmountQrContract whose result is written into the address
 * field. The confirm PopupWindow and the GasSelectPopup are built lazily and also exposed under
 * extra names for Java callers. Call order matters: presenter must be set before onViewCreated
 * copies it, and the lazies need an attached activity.
 */
package app.swap.ui

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.auth.AuthPromptLauncher
import app.auth.GasSelectPopup
import org.meltanor.common.pages.transactions.transfer.TransferL1ViewModel
import org.meltanor.walletv2.R
import unnamed.ActionClickListener2

class TransferL1Fragment : HiltFragmentBase() {

    val viewModel by viewModels<TransferL1ViewModel>()
    lateinit var toolbar: Toolbar

    lateinit var etToAddress: EditText

    lateinit var ivScan: ImageView

    lateinit var etAmount: EditText

    lateinit var tvCoin: TextView
    // The same views and launcher, under the names the Java helpers use.
    lateinit var tvToken: TextView
    lateinit var areaGas: View
    lateinit var scanLauncher: ActivityResultLauncher<Void>

    lateinit var vAreaSelectToken: View
    lateinit var tvBalanceDesc: TextView

    lateinit var areaFee: View
    lateinit var tvGas: TextView
    lateinit var btnCommit: Button

    lateinit var vMask: View

    /**
     * This must be assigned before onViewCreated runs. Otherwise reading it there throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter:AuthPromptLauncher
    /** The injected password prompt, under the name the confirm listener uses. */
    lateinit var authPopupHelper: AuthPromptLauncher
    lateinit var registerLauncher: ActivityResultLauncher<Void>
    /**
     * The contract is built lazily, at the moment onCreate registers it.
     */
    private val contractLazy = lazy {
        AmountQrContract(this)
    }

    /**
     * The first access reads viewLifecycleOwner, so it has to happen while the fragment has a
     * view, or the call throws IllegalStateException.
     */
    private val presenterLazy = lazy {
        val owner = requireActivity()
        val scope = viewLifecycleOwner.lifecycleScope
        val application = owner.applicationContext

        val commonRepository = viewModel.commonRepository
        val tokenRepository = viewModel.tokenRepository
        GasSelectPopup(
            activity = owner,
            scope = scope,
            application = application,
            commonRepository = commonRepository,
            tokenRepository = tokenRepository,
            hideDialogAction =  HideDialogAction(this),
            setGasFunction = SetGasFunction(this)
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_transfer_l1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerForActivityResult must be called before the fragment is started, which is why it
        // sits in onCreate. The callback writes into etToAddress, which is only bound in
        // onViewCreated.
        registerLauncher = registerForActivityResult(contractLazy.value){
            etToAddress.setText(it)
        }
        // Both properties refer to the same launcher.
        scanLauncher = registerLauncher
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        etToAddress = view.findViewById(R.id.et_to_address)
        ivScan = view.findViewById(R.id.iv_scan)
        etAmount = view.findViewById(R.id.et_amount)
        tvCoin = view.findViewById(R.id.tv_coin)
        vAreaSelectToken = view.findViewById(R.id.v_area_select_token)
        tvBalanceDesc = view.findViewById(R.id.tv_balance_desc)
        areaFee = view.findViewById(R.id.area_fee)
        // tv_gas is looked up inside the fee area rather than the root view, so the id resolves
        // within that block.
        tvGas = areaFee.findViewById(R.id.tv_gas)
        btnCommit = view.findViewById(R.id.btn_commit)
        vMask = view.findViewById(R.id.v_mask)
        tvToken = tvCoin
        areaGas = areaFee
        // The injected prompt is copied here, which is why presenter has to be set before this
        // point.
        authPopupHelper = presenter

        // The observers are tied to the view lifecycle, so they stop once the view is destroyed
        // and never touch views that no longer exist.
        viewModel.loading.observe(viewLifecycleOwner,LoadingObserver<Any>(this))
        viewModel.balance.observe(viewLifecycleOwner,BalanceObserver<Any>(this))

        viewModel.gasFee.observe(viewLifecycleOwner,GasFeeObserver<Any>(this))
        viewModel.actionState.observe(viewLifecycleOwner,ActionStateObserver<Any>(this))

        // Toolbar navigation, the scan icon and the token area share one listener type and differ
        // only by the action codes 0, 1 and 2.
        toolbar.setNavigationOnClickListener(ActionClickListener2(ZERO_VALUE,this))

        etToAddress.addTextChangedListener(ToAddressWatcher(this))
        ivScan.setOnClickListener(ActionClickListener2(action = 1,fragment = this))
        vAreaSelectToken.setOnClickListener(ActionClickListener2(action = 2,fragment = this))
    }


    /**
     * The view is inflated with a null parent, so its size comes from the PopupWindow's layout
     * params. This one instance is reused every time the popup opens.
     */
    val popupView: View by lazy {
        val context = requireActivity()
        val view: View = LayoutInflater.from(context).inflate(R.layout.popup_tranfer_confirm, null)
        return@lazy view
    }

    @JvmField
    val popupWindowLazy = lazy {
        val view = this.popupView
        val popup = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.isFocusable = true
        popup.setBackgroundDrawable(BitmapDrawable())
        popup.isOutsideTouchable = true
        popup.isTouchable = true
        popup.animationStyle = R.style.ZKSPopup_Bottom

        popup.setOnDismissListener(DialogDismissListener(this))
        popup
    }
    /**
     * popuWindow, confirmPopup and popupWindowLazy all share the same Lazy, so they always refer
     * to one PopupWindow.
     */
    private val popuWindow: PopupWindow by popupWindowLazy

    // The two popups under the names the Java helpers use.
    @JvmField
    val confirmPopup: Lazy<PopupWindow> = popupWindowLazy

    @JvmField
    val gasPopup: Lazy<GasSelectPopup> = presenterLazy

    /**
     * This returns the same cached instance as popupView.
     */
    val confirmView: View get() = popupView

    companion object {
        /**
         * All three companion accessors return the same vMask.
         */
        fun getMaskView(fragment: TransferL1Fragment): View {
            return fragment.vMask
        }

        /**
         * ZERO_VALUE and STATIC_VALUE are both 0. Only ZERO_VALUE is used here, as the toolbar's
         * action code.
         */
        const val ZERO_VALUE = 0

        const val STATIC_VALUE = 0

        @JvmStatic
        fun getPopupMaskView(fragment: TransferL1Fragment): View = fragment.vMask

        @JvmStatic
        fun getVMask(fragment: TransferL1Fragment): View = fragment.vMask
    }
}
