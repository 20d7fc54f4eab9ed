/*
 * Builds the detail rows for one swap transaction and attaches them to the owning fragment's
 * container. render() first looks up the from, to and fee tokens and the account address. It then
 * moves to the main thread to add rows for time, operation, value, provider fee, handling fee and
 * status. The rows list is shared with the caller, so new rows follow any entries already in it.
 * Every entry is added to the container before onRowsAdded is called.
 */
package app.transactions.records

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.TransRecord
import org.meltanor.walletv2.R
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

internal class SwapDetailRenderer(
    private val fragment: TransDetailFragment,
    private val swapRecord: TransRecord.SwapRecord,
    private val rows: MutableList<View>
) {

    /**
     * Returns once the UI coroutine is launched, so rows may not be shown yet when it returns; the
     * view lifecycle scope cancels that work if the view is destroyed first.
     */
    suspend fun render() {
        val tokenRepo = fragment.tokenRepo
        val fromToken = AppUtils.dataOrNull(tokenRepo.getToken(swapRecord.token.id_a))
        val toToken = AppUtils.dataOrNull(tokenRepo.getToken(swapRecord.token.id_b))
        val feeToken = AppUtils.dataOrNull(tokenRepo.getToken(swapRecord.fee_token))
        val address = fragment.accountRepo.getAccount()?.address
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // created_at is in seconds, and the Long multiplication by 1000L gives the
            // milliseconds Date expects, so 90 becomes 90000.
            rows.add(
                fragment.createDetailRow(
                    fragment.getString(R.string.create_time),
                    SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(swapRecord.created_at * 1000L))
                )
            )

            rows.add(
                fragment.createDetailRow(
                    fragment.getString(R.string.operation),
                    "${AppUtils.formatEffectiveString(swapRecord.amount.amount_a, 6)} ${fromToken?.symbol} -> ${
                        AppUtils.formatEffectiveString(
                            swapRecord.amount.amount_b,
                            6
                        )
                    } ${toToken?.symbol}"
                )
            )

            // A value that does not parse as a number shows as $0 rather than failing; otherwise
            // it is rounded to two places.
            rows.add(
                fragment.createDetailRow(
                    fragment.getString(R.string.value),
                    "$${AppUtils.roundDouble(swapRecord.value.toDoubleOrNull() ?: 0.0, 2)}"
                )
            )

            // With amount_a of 400, the fee is 400 × 0.0025 = 1, formatted through
            // formatRoundedDefault with 6 as the digit argument.
            rows.add(
                fragment.createDetailRow(
                    fragment.getString(R.string.liquidity_provider_fees),
                    // liquidity provider fee is 0.25% of the input amount
                    "${
                        swapRecord.amount.amount_a.toBigDecimalOrNull()
                            ?.multiply(BigDecimal.valueOf(0.0025))
                            ?.let { AppUtils.formatRoundedDefault(it, 6) }
                    } ${fromToken?.symbol}",
                    0
                ) {
                    fragment.showInfoDialog(
                        fragment.getString(R.string.liquidity_provider_fees),
                        fragment.getString(R.string.desc_swap_liquidity_provider_fees),
                        fragment.getString(R.string.i_know)
                    )
                }
            )

            // Shows the fee, then the fee token symbol, or nothing if the token was not found,
            // then the fee value in brackets, giving "0.1 ($0.05)" when no token is found.
            rows.add(
                fragment.createDetailRow(
                    fragment.getString(R.string.handling_fee),
                    "${swapRecord.fee} ${feeToken?.symbol ?: ""}(\$${swapRecord.fee_value})",
                    0
                ) {
                    fragment.showInfoDialog(
                        fragment.getString(R.string.handling_fee),
                        fragment.getString(R.string.desc_handling_fee),
                        fragment.getString(R.string.i_know)
                    )
                }
            )

            // A missing account address is passed as an empty string so the converter still gets a
            // non-null value.
            val viewItem = fragment.transViewConverter.createViewItem(
                swapRecord,
                address ?: ""
            )
            rows.add(
                fragment.createDetailRow(
                    fragment.getString(R.string.status),
                    viewItem.status,
                    viewItem.statusIconRes
                )
            )

            rows.forEach {
                fragment.container.addView(it)
            }
            fragment.onRowsAdded()
        }
    }
}
