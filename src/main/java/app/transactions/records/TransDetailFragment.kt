/*
 * Shows the details of one transaction record, passed in the fragment's "record" argument, as a
 * vertical list of label and value rows. onViewCreated reads the record, makes the toolbar close
 * the host activity, and picks a rendering path by record subtype. Swap, deposit, withdraw and
 * transfer records each get their own renderer, run through renderFull. Add and remove liquidity
 * records are built here by renderAddRemoveLiquidity, which creates rows with createDetailRow on
 * an IO coroutine tied to the view lifecycle, then appends them to container on the main thread
 * and hides loading. container and toolbar are bound in onViewCreated before any rendering starts,
 * so that order must be kept.
 */
package app.transactions.records

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.repository.AccountRepository
import app.repository.TokenRepository2
import app.transfer.view.ViewItemFactory
import app.ui.loading.BaseFragment
import app.utils.AppUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.Token
import org.meltanor.common.app.data.TransRecord
import org.meltanor.walletv2.R
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint
class TransDetailFragment : HiltPlainFragment() {

    /**
     * Gives the status text and status icon resource used for the status row of the liquidity
     * details.
     */
    @Inject
    lateinit var transViewConverter: ViewItemFactory

    @Inject
    lateinit var accountRepo: AccountRepository

    /**
     * Resolves a liquidity record's fee_token id to a Token, so the fee text can show that token's
     * symbol.
     */
    @Inject
    lateinit var tokenRepo: TokenRepository2

    /**
     * This layout must contain the layout_content and toolbar ids that onViewCreated looks up, or
     * findViewById fails when they are assigned.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_trans_detail
    }

    companion object

    private lateinit var toolbar: Toolbar
    /**
     * Receives every detail row; renderAddRemoveLiquidity adds its rows here only from a
     * Dispatchers.Main block.
     */
    lateinit var container: LinearLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        container = view.findViewById(R.id.layout_content)
        toolbar = view.findViewById(R.id.toolbar)

        // Back navigation closes the whole host activity, not just this fragment.
        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        // A missing or null argument finishes the activity and returns early, so no loading
        // indicator is shown and no renderer starts.
        val record = arguments?.getParcelable<TransRecord>("record") ?: let {
            Timber.e("get record failed")
            requireActivity().finish()
            return
        }

        // Add and remove liquidity share one renderer that branches on the subtype itself; every
        // other type gets its own renderer through renderFull.
        when (record) {
            is TransRecord.SwapRecord -> {
                renderFull { SwapDetailRenderer(this, record, it).render() }
            }
            is TransRecord.DepositRecord -> {
                renderFull { renderDepositDetails(record, it) }
            }
            is TransRecord.WithdrawRecord -> {
                renderFull { RenderWithdrawCoroutine(this, record, it).run() }
            }
            is TransRecord.TransferRecord -> {
                renderFull { renderTransferDetails(record, it) }
            }
            is TransRecord.AddLiquidityRecord -> {
                renderAddRemoveLiquidity(record)
            }
            is TransRecord.RemoveLiquidityRecord -> {
                renderAddRemoveLiquidity(record)
            }
        }
    }

    /** Shows loading and builds the rows with [render], a full renderer of the record, off the main thread. */
    private fun renderFull(render: suspend (MutableList<View>) -> Unit) {
        // renderFull never adds views or hides loading itself; it only shows loading and hands
        // render a fresh, empty list on an IO coroutine, so render is left to fill and show the
        // rows.
        showLoading(true)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { render(ArrayList()) }
    }

    private fun renderSwap(record: TransRecord.SwapRecord) {
        val views = ArrayList<View>()
        showLoading(true)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val createTimeValue = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(record.created_at * 1000))
            views.add(createDetailRow(getString(R.string.create_time), createTimeValue))

            val status = transViewConverter.createViewItem(record, "")
            views.add(createDetailRow(getString(R.string.status), status.status, status.statusIconRes))

            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                views.forEach {
                    container.addView(it)
                }
                hideLoading()
            }
        }
    }

    private fun renderDeposit(record: TransRecord.DepositRecord) {
        val views = ArrayList<View>()
        showLoading(true)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val createTimeValue = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(record.created_at * 1000))
            views.add(createDetailRow(getString(R.string.create_time), createTimeValue))

            val status = transViewConverter.createViewItem(record, "")
            views.add(createDetailRow(getString(R.string.status), status.status, status.statusIconRes))

            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                views.forEach {
                    container.addView(it)
                }
                hideLoading()
            }
        }
    }

    private fun renderWithdraw(record: TransRecord.WithdrawRecord) {
        val views = ArrayList<View>()
        showLoading(true)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val createTimeValue = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(record.created_at * 1000))
            views.add(createDetailRow(getString(R.string.create_time), createTimeValue))

            val status = transViewConverter.createViewItem(record, "")
            views.add(createDetailRow(getString(R.string.status), status.status, status.statusIconRes))

            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                views.forEach {
                    container.addView(it)
                }
                hideLoading()
            }
        }
    }

    private fun renderTransfer(record: TransRecord.TransferRecord) {
        val views = ArrayList<View>()
        showLoading(true)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val createTimeValue = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(record.created_at * 1000))
            views.add(createDetailRow(getString(R.string.create_time), createTimeValue))

            val status = transViewConverter.createViewItem(record, "")
            views.add(createDetailRow(getString(R.string.status), status.status, status.statusIconRes))

            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                views.forEach {
                    container.addView(it)
                }
                hideLoading()
            }
        }
    }

    fun renderAddRemoveLiquidity(record: TransRecord) {
        val views = ArrayList<View>()
        showLoading(true)
        // Work runs on the view lifecycle scope, so it is cancelled when the view is destroyed
        // rather than adding rows to a dead view.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val createTime = getString(R.string.create_time)
            // created_at holds seconds and Date takes milliseconds, so 90 becomes 90000; the text
            // uses the device's default locale and time zone.
            val createTimeValue = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(record.created_at * 1000))
            views.add(createDetailRow(createTime, createTimeValue))

            val type = getString(R.string.type)
            val typeValue = if (record is TransRecord.AddLiquidityRecord) {
                getString(R.string.add_liquidity)
            } else {
                getString(R.string.remove_liquidity)
            }
            views.add(createDetailRow(type, typeValue))

            val amountName = getString(R.string.operation)
            // Builds the two operation lines, one per token side, each as the add or remove word,
            // the amount passed through formatEffectiveString with 6, then the token symbol.
            val (amountAValue, amountBValue) = when (record) {
                is TransRecord.AddLiquidityRecord -> {
                    "${getString(R.string.add)} ${
                        AppUtils.formatEffectiveString(
                            record.amount.amount_a,
                            6
                        )
                    } ${
                        record.token.symbol_a
                    }" to "${getString(R.string.add)} ${
                        AppUtils.formatEffectiveString(
                            record.amount.amount_b,
                            6
                        )
                    } ${
                        record.token.symbol_b
                    }"
                }
                is TransRecord.RemoveLiquidityRecord -> {
                    "${getString(R.string.remove)} ${
                        AppUtils.formatEffectiveString(
                            record.amount.amount_a,
                            6
                        )
                    } ${
                        record.token.symbol_a
                    }" to "${getString(R.string.remove)} ${
                        AppUtils.formatEffectiveString(
                            record.amount.amount_b,
                            6
                        )
                    } ${
                        record.token.symbol_b
                    }"
                }
                else -> {
                    // Reached only for a record that is neither liquidity subtype; both lines then
                    // show the none text.
                    getString(R.string.text_none) to getString(R.string.text_none)
                }
            }
            views.add(createDetailRow(amountName, amountAValue))

            // The empty label makes the second token line sit under the single operation label.
            views.add(createDetailRow("", amountBValue))

            val valueName = getString(R.string.value)
            // In "$${...}" the first dollar is a literal character, so if roundString returns
            // "12.50" the row reads "$12.50"; other records get a dollar sign followed by the none
            // text.
            val valueValue = when (record) {
                is TransRecord.AddLiquidityRecord -> {
                    "$${AppUtils.roundString(record.value, 2)}"
                }
                is TransRecord.RemoveLiquidityRecord -> {
                    "$${AppUtils.roundString(record.value, 2)}"
                }
                else -> {
                    "$${getString(R.string.text_none)}"
                }
            }
            views.add(createDetailRow(valueName, valueValue))

            // The fee token is only looked up for liquidity records; other records get no fee row.
            val feeToken: Token? = when (record) {
                is TransRecord.AddLiquidityRecord -> {
                    // If this gives null, the fee text below still renders, but its symbol part is
                    // empty.
                    AppUtils.dataOrNull(tokenRepo.getToken(record.fee_token))
                }
                is TransRecord.RemoveLiquidityRecord -> {
                    AppUtils.dataOrNull(tokenRepo.getToken(record.fee_token))
                }
                else -> {
                    null
                }
            }
            val handleFee = getString(R.string.handling_fee)
            // Yields the fee text, the LP token amount, and that row's label: receive for adding
            // liquidity and burnt for removing it.
            val (handleFeeValue, lpTokensAmount, name) = when (record) {
                is TransRecord.AddLiquidityRecord -> {
                    // The fee text is fee, symbol, then the fee value in brackets; fee 0.3, symbol
                    // X and fee_value 1.2 give "0.3X($1.2)".
                    Triple(
                        "${record.fee}${feeToken?.symbol ?: ""}(\$${record.fee_value})",
                        AppUtils.formatEffectiveString(record.amount.amount, 6),
                        getString(R.string.receive_lp_tokens)
                    )
                }
                is TransRecord.RemoveLiquidityRecord -> {
                    Triple("${record.fee}${feeToken?.symbol ?: ""}(\$${record.fee_value})",
                        AppUtils.formatEffectiveString(record.amount.amount, 6),
                        getString(R.string.burnt_lp_tokens) )
                }
                else -> {
                    // A null fee text here is what drops the fee row for other records.
                    Triple(null, getString(R.string.text_none), getString(R.string.burnt_lp_tokens))
                }
            }
            // This adds the fee row only when the fee text is non-null, which happens only for the
            // two liquidity subtypes.
            handleFeeValue?.let { views.add(createDetailRow(handleFee, it)) }


            views.add(createDetailRow(name, lpTokensAmount))

            // The status row comes last; createDetailRow shows its icon only when statusIconRes is
            // non-zero.
            val status = transViewConverter.createViewItem(record, "")
            views.add(createDetailRow(getString(R.string.status), status.status, status.statusIconRes))

            // All rows are fully built before this launch, and the list is not changed afterwards,
            // so the main-thread block only attaches them in order and then ends loading.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                views.forEach {
                    container.addView(it)
                }
                hideLoading()
            }
        }
    }

    /**
     * Inflates one row with left and right text, an optional status icon, and an optional tip icon
     * that runs tipClickAction when tapped.
     */
    fun createDetailRow(
        left: String,
        right: String,
        status: Int = 0,
        tipClickAction: (() -> Unit)? = null
    ): View {
        // The row is inflated with no parent and is not attached, so the caller must add it;
        // requireActivity throws if the fragment is no longer attached.
        return LayoutInflater.from(requireActivity()).inflate(R.layout.row_trans_detail, null, false).apply {
            findViewById<TextView>(R.id.tv_start).text = left
            findViewById<TextView>(R.id.tv_end).text = right

            // A status of 0 means no icon, so the status icon is only made visible and set for a
            // real resource id.
            if (status != 0) {
                findViewById<ImageView>(R.id.iv_status_mark).apply {
                    visibility = View.VISIBLE
                    setImageResource(status)
                }
            }

            // The tip icon is made visible and clickable only when an action is passed in.
            if (tipClickAction != null) {
                findViewById<ImageView>(R.id.iv_tips).apply {
                    visibility = View.VISIBLE
                    setOnClickListener { tipClickAction() }
                }
            }
        }
    }
}
