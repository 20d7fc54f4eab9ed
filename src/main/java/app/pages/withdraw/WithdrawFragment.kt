package app.pages.withdraw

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
import org.meltanor.common.pages.transactions.withdraw.WithdrawViewModel
import org.meltanor.walletv2.R
import unnamed.ActionClickListener
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.utils.format
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.Token
import app.repository.TokenBalance

@AndroidEntryPoint
class WithdrawFragment : HiltBaseFragment() {

    /**
     * `viewModels()` scopes the view model to this fragment, so state such as the address survives
     * view recreation.
     */
    val viewModel: WithdrawViewModel by viewModels()

    lateinit var binding: AuthPromptLauncher
    private lateinit var toolbar: Toolbar
    private lateinit var etToAddress: EditText
    private lateinit var ivScan: ImageView
    lateinit var tokenText: TextView
    private lateinit var areaSelectToken: View
    lateinit var amountInput: EditText
    lateinit var balanceText: TextView
    private lateinit var areaFee: View
    lateinit var feeText: TextView
    private lateinit var btnWithdraw: Button
    // The same views and launcher under the names the Java helpers use.
    lateinit var withdrawButton: Button
    lateinit var maskView: View
    lateinit var authPopupHelper: AuthPromptLauncher
    lateinit var vMask: View


    lateinit var resultLauncher: ActivityResultLauncher<Void>

    private val qrScanContract by lazy { QrScanContract(this) }

    private val popupView by lazy {
        LayoutInflater.from(requireContext()).inflate(R.layout.popup_deposit_withdraw_confirm, null)
    }

    private val popupWindow by lazy {
        val foo = PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true).apply {
            isFocusable = true
            // A background is set so that outside touches dismiss the popup.
            setBackgroundDrawable(BitmapDrawable())
            isOutsideTouchable = true
            isTouchable = true
            animationStyle = R.style.ZKSPopup_Bottom
            setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    // Every dismissal, including a touch outside, clears the mask shown by the
                    // confirm step.
                    vMask.visibility = View.GONE
                }
            })
        }
        foo
    }

    /** The confirm popup, shown by WithdrawCommitCoroutine and closed by its buttons. */
    @JvmField
    val popupWindowLazy: Lazy<PopupWindow> = lazy { popupWindow }

    val confirmView: View get() = popupView

    val etAmount: EditText get() = amountInput

    /** The popups are shown at the bottom, anchored on this view. */
    val scanIcon: View get() = ivScan

    fun getAddressInput(): EditText = etToAddress

    override fun getLayoutId() = R.layout.fragment_withdraw

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration must happen in `onCreate`, before the fragment is started, or the result
        // API rejects it.
        super.onCreate(savedInstanceState)
        // the scanned result fills the recipient address
        resultLauncher = registerForActivityResult(qrScanContract) {
            // The callback can arrive before `onViewCreated` assigns the field, which would throw.
            etToAddress.setText(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        etToAddress = view.findViewById(R.id.et_to_address)
        ivScan = view.findViewById(R.id.iv_scan)
        tokenText = view.findViewById(R.id.tv_token)
        areaSelectToken = view.findViewById(R.id.area_token_select)
        amountInput = view.findViewById(R.id.et_amount)
        balanceText = view.findViewById(R.id.tv_balance)
        areaFee = view.findViewById(R.id.area_fee)
        feeText = areaFee.findViewById(R.id.tv_fee)
        btnWithdraw = view.findViewById(R.id.btn_withdraw)
        vMask = view.findViewById(R.id.v_mask)
        withdrawButton = btnWithdraw
        maskView = vMask
        authPopupHelper = binding

        toolbar.setNavigationOnClickListener { requireActivity().finish() }

        ivScan.setOnClickListener {
            resultLauncher.launch(null)
        }

        // Opens the token picker over the mask.
        areaSelectToken.setOnClickListener(ActionClickListener(2, this))

        // The fee area opens the fee-token list; the pick is saved as the fee token.
        areaFee.setOnClickListener {
            TokenPickerClickListener(this).onClick(it)
        }

        btnWithdraw.setOnClickListener {
            // The debounce is applied before `withdraw` is called, so repeated taps do not start a
            // second request.
            it.setDebounce(); viewModel.withdraw()
        }
        viewModel.loading.observe(viewLifecycleOwner, {
            if (it) binding.showPrompt() else binding.closePrompt()
        })
        // Both this observer and a QR scan write to the address field, so the later one wins.
        viewModel.address.observe(viewLifecycleOwner, {
            etToAddress.setText(it)
        })

        viewModel.feeInfo.observe(viewLifecycleOwner, {
            feeText.text = it.usd().append(" ").appendImageRes(R.drawable.icon_eth)
        })
        viewModel.withdrawState.observe(viewLifecycleOwner, {
            tokenText.text = it.symbol
            balanceText.text = it.balance.usd()
            // The fee is recalculated only while input is not locked, so a locked state keeps the
            // fee it already has. Each unlocked state emission triggers a new calculation with
            // that state's fee token.
            if (!it.isInputLocked) viewModel.calculateFee(it.feeToken)
        })
    }

    // The loading prompt of this screen is the loading dialog.
    private fun AuthPromptLauncher.showPrompt() = showLoading()

    private fun AuthPromptLauncher.closePrompt() = hideLoading()

    /** Blocks further taps for a second. */
    private fun View.setDebounce() {
        isEnabled = false
        postDelayed({ isEnabled = true }, 1000)
    }

    /** Validates the form against the current state and opens the confirm popup (see WithdrawCommitCoroutine). */
    private fun WithdrawViewModel.withdraw() {
        val meta = withdrawState.value ?: return
        showLoading()
        viewLifecycleOwner.lifecycleScope.launch(block = WithdrawCommitCoroutine(this@WithdrawFragment, meta))
    }

    /** The value in USD, e.g. "$12.34". */
    private fun TokenBalance.usd() = SpannableStringBuilder("$" + value.format(2))

    private fun SpannableStringBuilder.appendImageRes(res: Int) =
        append(" ", ImageSpan(requireContext(), res), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    private val WithdrawMeta.symbol get() = tokenBalance.token.symbol

    private val WithdrawMeta.balance get() = tokenBalance

    private val WithdrawMeta.feeToken get() = fee.token

    /** The form is locked while the confirm popup shows the fee being confirmed. */
    private val WithdrawMeta.isInputLocked get() = popupWindowLazy.isInitialized() && popupWindow.isShowing

    /** Keeps [feeToken] as the chosen fee token, so the fee is computed in it from now on. */
    private fun WithdrawViewModel.calculateFee(feeToken: Token) {
        if (feeTokenId.value != feeToken.id) viewModelScope.launch { feeTokenSuspend(feeToken) }
    }

    companion object {
        const val COMPANION_MARKER = 0

        @JvmStatic
        fun getMaskView(fragment: WithdrawFragment): View = fragment.vMask

        @JvmStatic
        fun getAddressInput(fragment: WithdrawFragment): EditText = fragment.etToAddress
    }
}
