/*
 * Drives a screen for removing liquidity from a pair. It binds its views, pushes user input into
 * the view model's input LiveData and renders the view model's LiveData back into those views.
 * Input comes from two amount fields, a percentage seek bar, four percentage presets and two max
 * buttons. Outputs fill balances, prices, the fee, the destroyed LP amount and the remove button's
 * state. A shared mask view is shown whenever a popup or prompt opens and hidden from its dismiss
 * callback, and the pair id from the arguments is set last, after every listener and observer is
 * attached.
 */
package app.liquidity.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import app.auth.AuthPromptLauncher
import app.auth.CommitSuccessPopup
import app.auth.ConfirmPopup
import app.ui.popup.SlippagePopupHelper
import app.utils.formatPercent
import app.utils.formatRoundedDefault
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import javax.inject.Inject
import org.meltanor.common.pages.transactions.liquidity.RemoveLiquidityViewModel
import org.meltanor.walletv2.R

class RemoveLiquidityFragment : HiltNFragmentBase() {
    lateinit var toolbar: Toolbar

    lateinit var refreshLayout: SmartRefreshLayout

    lateinit var tvLpBalance: TextView

    lateinit var tvSlippage: TextView

    lateinit var areaSlippage: View

    lateinit var tvPercentage: TextView

    lateinit var sbPercentage: AppCompatSeekBar

    lateinit var tvP25: TextView

    lateinit var tvP50: TextView

    lateinit var tvP75: TextView

    lateinit var tvP100: TextView

    lateinit var tvDescA: TextView

    lateinit var tvAvailableA: TextView

    lateinit var tvTokenA: TextView

    lateinit var ivTokenA: ImageView

    lateinit var tvMaxA: TextView

    lateinit var etAmountA: EditText

    lateinit var ivTokenAArrow: ImageView

    lateinit var tvDescB: TextView

    lateinit var tvAvailableB: TextView

    lateinit var tvTokenB: TextView

    lateinit var ivTokenB: ImageView

    lateinit var tvMaxB: TextView

    lateinit var etAmountB: EditText

    lateinit var ivBuyArrow: ImageView

    lateinit var tvDestroyLpAmount: TextView

    lateinit var tvPriceAToB: TextView

    lateinit var tvPriceBToA: TextView

    lateinit var areaFee: View

    lateinit var tvFee: TextView

    lateinit var btnRemove: Button

    /**
     * Dim overlay shared by every popup on this screen; each opener makes it visible and each
     * dismiss callback hides it, the slippage popup with isInvisible and the others with isGone.
     */
    lateinit var vMask: View

    private val viewModel by viewModels<RemoveLiquidityViewModel>()

    /**
     * Created on first use, after onViewCreated has bound vMask, and shared by the slippage area
     * and the fee area, so both clicks open this same popup.
     */
    private val tokenPicker by lazy {
        SlippagePopupHelper.createSlippagePopup(viewModel.appStateRepo, requireActivity()) {
            vMask.isInvisible = true
        }
    }

    private val slippageDialog by lazy {
        ConfirmPopup(requireActivity()) {
            vMask.isGone = true
        }
    }

    /**
     * Shown only when confirmState reaches Passed; dismissing it takes the mask down.
     */
    private val confirmDialog by lazy {
        CommitSuccessPopup(requireActivity()) {
            vMask.isGone = true
        }
    }

    /**
     * Its show call takes the activity, the view model's password, the action run on confirmation
     * and a dismiss callback.
     */
    @Inject
    lateinit var progressDialog: AuthPromptLauncher
    override fun getLayoutId() = R.layout.fragment_remove_liquidity_v2

    /**
     * Every lateinit view is bound before any listener or observer is attached, because those read
     * the fields; the views of both input rows are looked up inside area_input.
     */
    override fun onViewCreated(view: View,  savedInstanceState: Bundle?) {
        view.apply {
            toolbar = findViewById(R.id.toolbar)
            refreshLayout = findViewById(R.id.v_refresh)
            tvLpBalance = findViewById(R.id.tv_lp_balance)
            tvSlippage = findViewById(R.id.tv_slippage)
            areaSlippage = findViewById(R.id.area_edit_slippage)
            tvPercentage = findViewById(R.id.tv_percentage)
            sbPercentage = findViewById(R.id.sb_amount_percentage)
            tvP25 = findViewById(R.id.tv_p_25)
            tvP50 = findViewById(R.id.tv_p_50)
            tvP75 = findViewById(R.id.tv_p_75)
            tvP100 = findViewById(R.id.tv_p_100)
            val areaInput = findViewById<View>(R.id.area_input)
            areaInput.apply {
                tvDescA = findViewById(R.id.tv_desc_a_input)
                tvDescA.setText(R.string.remove)
                tvAvailableA = findViewById(R.id.tv_desc_available_amount_a)
                tvTokenA = findViewById(R.id.tv_token_a)
                ivTokenA = findViewById(R.id.iv_token_a)
                tvMaxA = findViewById(R.id.tv_max_a)
                etAmountA = findViewById(R.id.et_token_a_amount)
                ivTokenAArrow = findViewById(R.id.iv_token_a_arrow)
                ivTokenAArrow.isGone = true

                tvDescB = findViewById(R.id.tv_desc_b_input)
                tvDescB.setText(R.string.remove)
                tvAvailableB = findViewById(R.id.tv_desc_available_amount_b)
                tvTokenB = findViewById(R.id.tv_token_b)
                ivTokenB = findViewById(R.id.iv_token_b)
                tvMaxB = findViewById(R.id.tv_max_b)
                etAmountB = findViewById(R.id.et_token_b_amount)
                ivBuyArrow = findViewById(R.id.iv_buy_arrow)
                ivBuyArrow.isGone = true
            }

            tvDestroyLpAmount = findViewById(R.id.tv_destroy_lp_amount)
            tvPriceAToB = findViewById(R.id.tv_price_a_to_b)
            tvPriceBToA = findViewById(R.id.tv_price_b_to_a)
            areaFee = findViewById(R.id.area_fee)
            tvFee = areaFee.findViewById(R.id.tv_fee)
            btnRemove = findViewById(R.id.btn_remove)
            vMask = findViewById(R.id.v_mask)
            toolbar.setNavigationOnClickListener {
                requireActivity().finish()
            }
            // Ends the pull-to-refresh at once with success; no data is requested from the view
            // model here.
            refreshLayout.setOnRefreshListener {
                it.finishRefresh(true)
            }
            areaSlippage.setOnClickListener {
                tokenPicker.showAtLocation(it, Gravity.BOTTOM, 0, 0)
                vMask.isVisible = true
            }
            // Every text change is written to the view model as a string, including changes made
            // by setText in the observers below.
            etAmountA.addTextChangedListener {
                viewModel.tokenAInput.value = it.toString()
            }
            etAmountB.addTextChangedListener {
                viewModel.tokenBInput.value = it.toString()
            }
            // fromUser is ignored, so progress set in code writes percentageInput just as a drag
            // does.
            sbPercentage.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    viewModel.percentageInput.value = progress
                }
                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })
            // Setting progress fires onProgressChanged, so percentageInput receives 25 twice, once
            // here and once from the listener; the 50, 75 and 100 presets behave the same way.
            tvP25.setOnClickListener {
                viewModel.percentageInput.value = 25
                sbPercentage.progress = 25
            }
            tvP50.setOnClickListener {
                viewModel.percentageInput.value = 50
                sbPercentage.progress = 50
            }
            tvP75.setOnClickListener {
                viewModel.percentageInput.value = 75
                sbPercentage.progress = 75
            }
            tvP100.setOnClickListener {
                viewModel.percentageInput.value = 100
                sbPercentage.progress = 100
            }
            // The max buttons set percentageInput to 100 without moving the seek bar, so the bar
            // can sit at a different position from the input.
            tvMaxA.setOnClickListener {
                viewModel.setTokenAMax()
                viewModel.percentageInput.value = 100
            }
            tvMaxB.setOnClickListener {
                viewModel.setTokenBMax()
                viewModel.percentageInput.value = 100
            }
            areaFee.setOnClickListener {
                tokenPicker.showAtLocation(it, Gravity.BOTTOM, 0, 0)
                vMask.isVisible = true
            }
            // The password is asked first; the commit runs once it is confirmed, and confirmState
            // shows the success popup on Passed.
            btnRemove.setOnClickListener {
                // The mask goes up after the prompt opens, and the prompt's dismiss callback hides
                // it again.
                progressDialog.show(requireActivity(), viewModel.password, { viewModel.commitTx() }) { vMask.isGone = true }
                vMask.isVisible = true
            }
        }
        // setText here triggers the text watcher on etAmountA, so the value is pushed back into
        // tokenAInput.
        viewModel.tokenAAmount.observe(viewLifecycleOwner) {
            etAmountA.setText(it)
        }
        viewModel.pairRatio.observe(viewLifecycleOwner) {
            tvSlippage.text = it
        }
        // The value is shown in the percentage label, formatted as a percent with two decimals.
        viewModel.tokenAMax.observe(viewLifecycleOwner) {
            tvPercentage.text = it.formatPercent(2)
        }
        // The seek bar is hidden unless the pool has a price, so a pair with no ratio cannot be
        // driven by percentage.
        viewModel.pairMetaState.observe(viewLifecycleOwner) {
            sbPercentage.isVisible = it.hasValidPrices
            // The LP balance is shown rounded to six places.
            tvLpBalance.text = it.findLpBalance().amountDecimal.formatRoundedDefault(6)
            tvTokenA.text = it.lpComplete.tokenA.symbol
            tvTokenB.text = it.lpComplete.tokenB.symbol
        }
        // tokenAText and displayText both write tvAvailableA, and tokenBText and displayText both
        // write tvAvailableB, so whichever emits last sets the text.
        viewModel.tokenAText.observe(viewLifecycleOwner) {
            tvAvailableA.text = it
        }
        viewModel.tokenBText.observe(viewLifecycleOwner) {
            tvAvailableB.text = it
        }
        viewModel.tokenAFee.observe(viewLifecycleOwner) {
            tvFee.text = getString(R.string.fixed_amount, it)
        }
        viewModel.tokenBMax.observe(viewLifecycleOwner) {
            etAmountB.setText(it)
        }
        viewModel.tokenBLabel.observe(viewLifecycleOwner) {
            tvPriceAToB.text = it
        }
        viewModel.tokenBValue.observe(viewLifecycleOwner) {
            tvPriceBToA.text = it
        }
        viewModel.formState.observe(viewLifecycleOwner) {
            btnRemove.apply {
                text = it.buttonText
                isEnabled = it.buttonEnable
            }
        }
        // The list is read by position: 0 and 1 are the available amounts, 2 and 3 the two prices
        // and 4 the destroyed LP amount. getOrNull turns a missing entry into an empty text, so a
        // three-item list leaves the B-to-A price and the LP amount blank.
        viewModel.displayText.observe(viewLifecycleOwner) {
            tvAvailableA.text = it.firstOrNull()
            tvAvailableB.text = it.getOrNull(1)
            tvPriceAToB.text = it.getOrNull(2)
            tvPriceBToA.text = it.getOrNull(3)
            tvDestroyLpAmount.text = it.getOrNull(4)
        }
        // The value is applied directly as an Android visibility constant such as View.VISIBLE or
        // View.GONE.
        viewModel.visibility.observe(viewLifecycleOwner) {
            areaFee.visibility = it
        }
        // Loading keeps the mask up while the commit runs and Passed shows the commit popup over
        // it; a failed commit takes the mask down.
        viewModel.confirmState.observe(viewLifecycleOwner) {
            when (it) {
                QueryState.Loading -> {
                    vMask.isVisible = true
                }
                // The success popup is anchored at the bottom of the fragment's root view; this
                // branch leaves the mask up, and the popup's dismiss callback hides it.
                QueryState.Passed -> {
                    (confirmDialog.window.value as PopupWindow).showAtLocation(requireView(), Gravity.BOTTOM, 0, 0)
                }
                else -> {
                    vMask.isGone = true
                }
            }
        }
        // With no arguments pairIdInput is never set; with arguments that lack pair_id,
        // Bundle.getLong returns 0, so pair id 0 is sent.
        arguments?.also {
            val pairId = it.getLong("pair_id")
            viewModel.pairIdInput.value = pairId
        }
    }

    companion object
}
