/*
 * Runs the screen for adding liquidity with two tokens. onViewCreated binds the views and sends
 * slippage, token-change and max clicks through the companion onClick. It forwards typed amounts
 * to the view model and observes its LiveData to fill labels, icons and amount fields. Tapping
 * supply asks the view model to check the deposit, and onConfirm shows the result in a confirm
 * popup whose confirm step opens the auth prompt and then supply. vMask is shared by all of these:
 * loading and popups show it, and their end or dismiss callbacks hide it again.
 */
package app.liquidity.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import app.auth.AuthPromptLauncher
import app.auth.ConfirmPopup
import app.repository.TokenBalance
import coil.load
import coil.transform.CircleCropTransformation
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.meltanor.common.pages.transactions.liquidity.AddLiquidityViewModel
import org.meltanor.walletv2.R
import android.view.Gravity
import android.widget.PopupWindow
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.asset.ViewModelStoreProvider
import app.auth.CommitSuccessPopup
import app.auth.ConfirmViewItem
import app.auth.TokenSelectPopup
import app.model.account.AddLiquidityTx
import app.ui.popup.SlippagePopupHelper
import app.upgrade.ValuePair
import app.upgrade.state.Result
import app.utils.AppUtils
import java.math.BigDecimal
import java.math.BigInteger
import org.meltanor.common.app.data.Token

/**
 * Every lateinit view field below is assigned in onViewCreated, so none of them may be read before
 * that method runs.
 */
class AddLiquidityFragment: HiltZFragmentBase() {

    private lateinit var toolbar: Toolbar
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var tvRefPrice: TextView
    private lateinit var tvSlippage: TextView
    private lateinit var areaSlippage: View
    private lateinit var tvAvailableAmountA: TextView
    private lateinit var tvTokenA: TextView
    private lateinit var ivTokenA: ImageView
    private lateinit var areaChangeA: View
    private lateinit var tvMaxA: TextView
    private lateinit var etAmountA: EditText
    private lateinit var tvAvailableAmountB: TextView
    private lateinit var tvTokenB: TextView
    private lateinit var ivTokenB: ImageView
    private lateinit var areaChangeB: View
    private lateinit var tvMaxB: TextView
    private lateinit var etAmountB: EditText
    private lateinit var tvPriceAToB: TextView
    private lateinit var tvPriceBToA: TextView
    private lateinit var tvReceivedLpDesc: TextView
    private lateinit var btnSupply: Button
    private lateinit var areaFee: View
    private lateinit var tvFee: TextView
    /**
     * Dim overlay over the screen; popup dismiss callbacks hide it with isInvisible, except the
     * success popup, which uses isGone.
     */
    private lateinit var vMask: View


    /**
     * It is never assigned in this class, so it must be set before the confirm step in onConfirm
     * reads it, or that read throws.
     */
    lateinit var authPromptLauncher: AuthPromptLauncher
    private lateinit var owner: ViewModelStoreProvider
    private lateinit var walletRepo: TokenBalance

    private val viewModel: org.meltanor.common.pages.transactions.liquidity.AddLiquidityViewModel by viewModels()
    /**
     * Built on first use in onConfirm; its dismiss callback hides the mask.
     */
    private val presenter: app.auth.ConfirmPopup by lazy { app.auth.ConfirmPopup(requireActivity()) { vMask.gone() } }

    override fun getLayoutId(): Int {
        return R.layout.fragment_add_liquidity_v2;
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Navigating back finishes the whole activity rather than only this fragment.
        toolbar = view.findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationOnClickListener {
                requireActivity().finish()
            }
        }
        refreshLayout = view.findViewById(R.id.v_refresh)
        tvRefPrice = view.findViewById(R.id.tv_ref_price)
        tvSlippage = view.findViewById(R.id.tv_slippage)
        areaSlippage = view.findViewById(R.id.area_edit_slippage)
        // The token A and B rows are looked up inside area_input rather than from the root view.
        val areaInput = view.findViewById<View>(R.id.area_input)

        tvAvailableAmountA = areaInput.findViewById(R.id.tv_desc_available_amount_a)
        tvTokenA = areaInput.findViewById(R.id.tv_token_a)
        ivTokenA = areaInput.findViewById(R.id.iv_token_a)
        areaChangeA = areaInput.findViewById(R.id.area_change_token_a)
        tvMaxA = areaInput.findViewById(R.id.tv_max_a)
        etAmountA = areaInput.findViewById(R.id.et_token_a_amount)

        tvAvailableAmountB = areaInput.findViewById(R.id.tv_desc_available_amount_b)
        tvTokenB = areaInput.findViewById(R.id.tv_token_b)
        ivTokenB = areaInput.findViewById(R.id.iv_token_b)
        areaChangeB = areaInput.findViewById(R.id.area_change_token_b)
        tvMaxB = areaInput.findViewById(R.id.tv_max_b)
        etAmountB = areaInput.findViewById(R.id.et_token_b_amount)
        tvPriceAToB = view.findViewById(R.id.tv_price_a_to_b)
        tvPriceBToA = view.findViewById(R.id.tv_price_b_to_a)
        tvReceivedLpDesc = view.findViewById(R.id.tv_received_lp_desc)
        btnSupply = view.findViewById(R.id.btn_supply)

        areaFee = view.findViewById(R.id.area_fee)
        tvFee = areaFee.findViewById(R.id.tv_fee)
        vMask = view.findViewById(R.id.v_mask)

        refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }
        // Slippage, token-change and max clicks all pass through the companion onClick, which
        // dispatches on the view id.
        areaSlippage.setOnClickListener {
            onClick(
                it,
                this
            )
        }
        areaChangeA.setOnClickListener {
            onClick(
                it,
                this
            )
        }
        areaChangeB.setOnClickListener {
            onClick(
                it,
                this
            )
        }
        // The focus check keeps the setText calls made by the amountA and amountB observers from
        // being fed back into the view model. For example, typing 5 in the focused A field calls
        // inputA("5"). If the view model then posts amountB, writing it into the unfocused B field
        // does not call inputB.
        etAmountA.addTextChangedListener { if (etAmountA.hasFocus()) viewModel.inputA(it.toString()) }
        etAmountB.addTextChangedListener { if (etAmountB.hasFocus()) viewModel.inputB(it.toString()) }
        tvMaxA.setOnClickListener {
            onClick(
                it,
                this
            )
        }
        tvMaxB.setOnClickListener {
            onClick(
                it,
                this
            )
        }
        areaFee.setOnClickListener {
            showSettingsPage()
        }
        // Each tap starts a new observation of the LiveData that confirmAddLiquidity returns, and
        // each emission goes to onConfirm.
        btnSupply.setOnClickListener {
            viewModel.confirmAddLiquidity().observe(viewLifecycleOwner) { code ->
                onConfirm(code)
            }
        }
        // Supply loading and refresh loading both drive the same mask, so whichever posts last
        // decides whether the mask shows.
        viewModel.supplyLoading.observe(viewLifecycleOwner) {
            vMask.isVisible = it
        }

        viewModel.refreshLoading.observe(viewLifecycleOwner) {
            vMask.isVisible = it
            // The pull-to-refresh animation ends only once refresh loading turns false.
            if (!it) refreshLayout.finishRefresh()
        }
        viewModel.fee.observe(viewLifecycleOwner) {
            tvFee.text = it
        }
        viewModel.availableA.observe(viewLifecycleOwner) {
            // These literal labels are why onViewCreated suppresses SetTextI18n.
            tvAvailableAmountA.text = "Available: $it"
        }
        viewModel.availableB.observe(viewLifecycleOwner) {
            tvAvailableAmountB.text = "Available: $it"
        }
        viewModel.tokenASymbol.observe(viewLifecycleOwner) {
            tvTokenA.text = it
        }
        viewModel.tokenBSymbol.observe(viewLifecycleOwner) {
            tvTokenB.text = it
        }
        viewModel.tokenA.observe(viewLifecycleOwner) {
            // If there is no logo or it fails to load, the default token image is shown, cropped
            // to a circle like the loaded logo.
            ivTokenA.load(it.logoURI) {
                placeholder(R.mipmap.svg_token_default)
                error(R.mipmap.svg_token_default)
                transformations(CircleCropTransformation())
            }
        }
        viewModel.tokenB.observe(viewLifecycleOwner) {
            ivTokenB.load(it.logoURI) {
                placeholder(R.mipmap.svg_token_default)
                error(R.mipmap.svg_token_default)
                transformations(CircleCropTransformation())
            }
        }
        viewModel.slippage.observe(viewLifecycleOwner) {
            tvSlippage.text = it
        }
        // amountB is always written into its field.
        viewModel.amountB.observe(viewLifecycleOwner) {
            etAmountB.setText(it)
        }
        viewModel.amountA.observe(viewLifecycleOwner) {
            // An empty amountA is skipped, so the A field keeps whatever text it already has.
            if (it.isNotEmpty()) {
                etAmountA.setText(it)
            }
        }
        viewModel.supplyButtonText.observe(viewLifecycleOwner) {
            btnSupply.text = it
        }
        viewModel.priceAToB.observe(viewLifecycleOwner) {
            tvPriceAToB.text = it
        }
        viewModel.priceBToA.observe(viewLifecycleOwner) {
            tvPriceBToA.text = it
        }
        viewModel.receivedLpDesc.observe(viewLifecycleOwner) {
            tvReceivedLpDesc.text = it
        }
        viewModel.refPrice.observe(viewLifecycleOwner) {
            tvRefPrice.text = it
        }
        // A missing argument falls back to -1. The pair is reset only when both ids are present
        // and neither equals -1.
        val id1 = arguments?.getLong("id_1", -1L) ?: -1L
        val id2 = arguments?.getLong("id_2", -1L) ?: -1L
        if (id1 != -1L && id2 != -1L)
            viewModel.resetByIds(id1, id2)
    }

    /** Opens the slippage settings over the mask. */
    fun showSettingsPage() {
        // Without the activity content view there is nothing to anchor to, so the method returns
        // before showing the mask.
        val anchor = requireActivity().window.findViewById<View>(android.R.id.content) ?: return
        vMask.isVisible = true
        // The popup reads and writes slippage through the view model's app state repository, and
        // its dismiss callback hides the mask.
        SlippagePopupHelper.createSlippagePopup(viewModel.appStateRepository, requireActivity()) {
            vMask.isInvisible = true
        }.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }

    /** Opens the token list for token A; token B is left out of it. */
    fun showChangeTokenPagePlaceA() = showTokenList(viewModel.tokenB.value) { viewModel.changeTokenA(it) }

    /** Opens the token list for token B; token A is left out of it. */
    fun showChangeTokenPagePlaceB() = showTokenList(viewModel.tokenA.value) { viewModel.changeTokenB(it) }

    /**
     * Shared by both token pickers. leftOut is handed to the popup so the other side's token is
     * not offered, and onSelect receives the chosen token.
     */
    private fun showTokenList(leftOut: Token?, onSelect: (Token) -> Unit) {
        val anchor = requireActivity().window.findViewById<View>(android.R.id.content) ?: return
        vMask.isVisible = true
        TokenSelectPopup.create(
            viewLifecycleOwner.lifecycleScope, this, viewModel.assetRepository, viewModel.tokenRepository,
            leftOut, onSelect, { vMask.isInvisible = true }
        ).showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Shows what the checked deposit adds, is worth, gives and costs; confirming it asks for the
     * password and then supplies. A deposit that failed its checks shows the reason.
     */
    private fun onConfirm(result: Result<ValuePair<AddLiquidityTx, BigDecimal>>) {
        // A failed check shows its message as a toast, or a fixed fallback text if the message is
        // null.
        if (result is Result.Error) {
            showToast(result.exception.message ?: "unknown error")
            return
        }
        // Any result that is neither an Error nor a Success with non-null data ends here without
        // showing anything.
        val component = (result as? Result.Success)?.data ?: return
        val tx = component.first
        val worth = component.second
        // With no confirm data the popup is not shown, even when the check succeeded.
        val data = viewModel.confirmData.value ?: return
        // A zero fee shows as plain 0 with no symbol. Otherwise the raw integer fee is turned into
        // a decimal by the fee token, rounded, and followed by that token's symbol.
        val formattedFee = if (tx.fee == BigInteger.ZERO) "0"
            else "${AppUtils.formatRoundedDefault(tx.feeToken.intoDecimal(tx.fee))} ${tx.feeToken.symbol}"
        // The second row has an empty label, so it reads as part of the Add row. Amounts are
        // rounded to 6 places and the worth to 2, with a dollar sign in front.
        val items = listOf(
            ConfirmViewItem(getString(R.string.add_colon), "${AppUtils.formatRoundedDefault(data.amount1Decimal, 6)} ${data.meta.token1.symbol}"),
            ConfirmViewItem("", "${AppUtils.formatRoundedDefault(data.amount2Decimal, 6)} ${data.meta.counterToken?.symbol}"),
            ConfirmViewItem(getString(R.string.worth_colon), "$" + AppUtils.formatRoundedDefault(worth, 2)),
            ConfirmViewItem(getString(R.string.received_lp_proportion), viewModel.receivedLpDesc.value ?: ""),
            ConfirmViewItem(getString(R.string.fee_colon), formattedFee)
        )
        // The mask is shown before the popup opens, and the presenter's dismiss callback hides it.
        vMask.isVisible = true
        presenter.show(requireActivity(), requireView(), getString(R.string.add_confirm), items, {
            vMask.isVisible = true
            // The prompt is given the password of the account that the transaction carries.
            // Success leads to supply with the same tx, and the trailing callback hides the mask.
            authPromptLauncher.show(requireActivity(), tx.account.password, { supply(tx) }) {
                vMask.isInvisible = true
            }
        }, getString(R.string.confirm))
    }

    /** Submits [tx] and shows the success popup, or the reason it failed. */
    private fun supply(tx: AddLiquidityTx) {
        // Only Success and Error are handled; any other result the submit LiveData emits is
        // ignored.
        viewModel.submit(tx).observe(viewLifecycleOwner) { result ->
            if (result is Result.Success) {
                vMask.isVisible = true
                // The mask stays up under the success popup and is removed with isGone when that
                // popup is dismissed.
                val popup = CommitSuccessPopup(requireActivity()) { vMask.isGone = true }
                (popup.window.value as PopupWindow).showAtLocation(requireView(), Gravity.BOTTOM, 0, 0)
            } else if (result is Result.Error) {
                showToast(result.exception.message ?: "unknown error")
            }
        }
    }

    companion object {
        /**
         * Lives in the companion, so it needs the fragment to reach viewModel. Only the five ids
         * below react, and any other view id is ignored.
         */
        fun onClick(view: View, fragment: AddLiquidityFragment) {
            when (view.id) {
                R.id.area_edit_slippage -> {
                    fragment.showSettingsPage()
                }
                R.id.area_change_token_a -> {
                    fragment.showChangeTokenPagePlaceA()
                }
                R.id.area_change_token_b -> {
                    fragment.showChangeTokenPagePlaceB()
                }
                // The max buttons leave it to the view model to fill in the amounts.
                R.id.tv_max_a -> {
                    fragment.viewModel.applyMaxA()
                }
                R.id.tv_max_b -> {
                    fragment.viewModel.applyMaxB()
                }
            }
        }
    }
}
