/*
 * Runs a layer-2 transfer form that finds the address, amount, token, balance, fee and commit
 * views, then copies them into public fields that helper listeners read. View model LiveData
 * drives the views through observers, while the QR scan and the token pickers feed input back. The
 * confirm popup is built lazily, and every dismissal hides the shared mask. The scan launcher is
 * registered in onCreate, before the view exists. onViewCreated assigns every field, including
 * authPopupHelper from binding, before any observer or listener reads it.
 */
package app.swap.ui

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.auth.AuthPromptLauncher
import dagger.hilt.android.AndroidEntryPoint
import org.meltanor.common.pages.transactions.transfer.TransferL2ViewModel
import org.meltanor.walletv2.R

@AndroidEntryPoint
class TransferL2Fragment : HiltComponentFragmentBase() {

    val viewModel by viewModels<TransferL2ViewModel>()
    /**
     * Must be set before onViewCreated, which copies it into authPopupHelper and uses it for the
     * loading prompt; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AuthPromptLauncher
    /** The injected password prompt, under the name the confirm listener uses. */
    lateinit var authPopupHelper: AuthPromptLauncher

    /**
     * The input type is Void, so the scan is started with launch(null).
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Void>

    private val qrScanContract by lazy { QrScanContract(this) }

    override fun getLayoutId() = R.layout.fragment_transfer_l2


    private lateinit var toolbar: Toolbar
    lateinit var etToAddress: EditText
    private lateinit var ivScan: ImageView
    private lateinit var amountInput: EditText
    private lateinit var coinText: TextView
    private lateinit var vAreaSelectToken: View
    private lateinit var balanceDescText: TextView
    lateinit var areaFee: View
    private lateinit var feeText: TextView
    private lateinit var additionalTipsText: TextView
    private lateinit var commitButton: Button
    // The same views under the names the Java helpers use.
    lateinit var etAmount: EditText
    lateinit var tvToken: TextView
    lateinit var tvBalanceDesc: TextView
    lateinit var tvFee: TextView
    lateinit var tvAdditionalTips: TextView
    lateinit var btnCommit: Button
    lateinit var vMask: View

    /**
     * Inflated with a null parent, so no container layout params apply; built on first access,
     * which needs the fragment attached because requireContext throws otherwise.
     */
    private val popupView by lazy {
        LayoutInflater.from(requireContext()).inflate(R.layout.popup_tranfer_confirm, null)
    }

    /**
     * Built once per fragment instance on first use; the last constructor argument makes the
     * window focusable, so it takes key and back input while shown.
     */
    private val popupWindow by lazy {
        // The mask is shown by the commit click, and this listener hides it on every dismissal,
        // including outside touches.
        val foo = PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true).apply {
            isFocusable = true
            setBackgroundDrawable(BitmapDrawable())
            isOutsideTouchable = true
            isTouchable = true
            animationStyle = R.style.ZKSPopup_Bottom
            setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    vMask.visibility = View.GONE
                }
            })
        }
        foo
    }

    /** The confirm popup, shown by TransferL2ClickListener. */
    @JvmField
    val popupWindowLazy: Lazy<PopupWindow> = lazy { popupWindow }

    /**
     * Reading this builds the popup if it does not exist yet, while
     * popupWindowLazy.isInitialized() checks without building it.
     */
    val popuWindow: PopupWindow get() = popupWindow

    /** The popups are shown at the bottom, anchored on the mask. */
    val anchorView: View get() = vMask

    val confirmView: View get() = popupView

    fun getAddressInput(): EditText = etToAddress

    // The loading prompt of this screen is the loading dialog.
    private fun AuthPromptLauncher.showPrompt() = showLoading()

    private fun AuthPromptLauncher.closePrompt() = hideLoading()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the scanned result fills the recipient address
        resultLauncher = registerForActivityResult(qrScanContract) {
            etToAddress.setText(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Lookups run on each new view hierarchy, so these fields always point at the current
        // views; the fee text is searched only inside areaFee.
        toolbar = view.findViewById(R.id.toolbar)
        etToAddress = view.findViewById(R.id.et_to_address)
        ivScan = view.findViewById(R.id.iv_scan)
        amountInput = view.findViewById(R.id.et_amount)
        coinText = view.findViewById(R.id.tv_coin)
        vAreaSelectToken = view.findViewById(R.id.v_area_select_token)
        balanceDescText = view.findViewById(R.id.tv_balance_desc)
        areaFee = view.findViewById(R.id.area_fee)
        feeText = areaFee.findViewById(R.id.tv_fee)
        additionalTipsText = view.findViewById(R.id.tv_additional_tips)
        commitButton = view.findViewById(R.id.btn_commit)
        vMask = view.findViewById(R.id.v_mask)
        // The aliases are assigned after the lookups, so both names hold the same view objects.
        etAmount = amountInput
        tvToken = coinText
        tvBalanceDesc = balanceDescText
        tvFee = feeText
        tvAdditionalTips = additionalTipsText
        btnCommit = commitButton
        authPopupHelper = binding

        // Bound to viewLifecycleOwner, these observers stop when the view is destroyed and never
        // touch stale views.
        viewModel.loading.observe(viewLifecycleOwner, {
            if (it) binding.showPrompt() else binding.closePrompt()
        })

        // The value goes straight into View.visibility, so it has to be VISIBLE, INVISIBLE or
        // GONE.
        viewModel.feeVisibility.observe(viewLifecycleOwner, {
            areaFee.visibility = it
        })
        // Fills the token, balance and fee, and arms the commit button with the state.
        viewModel.transferState.observe(viewLifecycleOwner, TransferSummaryObserver<TransferL2Meta>(this))

        toolbar.setNavigationOnClickListener { requireActivity().finish() }

        ivScan.setOnClickListener {
            resultLauncher.launch(null)
        }

        vAreaSelectToken.setOnClickListener {
            showTokenPicker()
        }

        // The fee area opens the fee-token list; the pick is saved as the fee token.
        areaFee.setOnClickListener(TokenListClickListener(this))
    }

    companion object {
        const val STATIC = 0

        const val STATIC_VALUE = 0

        /**
         * Static accessors for Java callers; they read lateinit fields, so they throw if called
         * before onViewCreated.
         */
        @JvmStatic
        fun getMaskView(fragment: TransferL2Fragment): View = fragment.vMask

        @JvmStatic
        fun getAddressInput(fragment: TransferL2Fragment): EditText = fragment.etToAddress
    }
}
