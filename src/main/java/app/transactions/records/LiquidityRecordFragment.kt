/*
 * Wires the liquidity record list screen into a base fragment by overriding its hooks: the
 * Hilt-provided list view model, a lazily built record adapter, no item decorations and the
 * liquidity record title.
 */
package app.transactions.records

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseAdapter
import app.ui.loading.BaseViewModel
import org.meltanor.common.pages.transactions.records.LiquidityRecordListViewModel
import org.meltanor.walletv2.R

class LiquidityRecordFragment : HiltViewModelFragment() {

    private val liquidityViewModel: LiquidityRecordListViewModel by viewModels()

    /**
     * Lazy because requireActivity() throws until the fragment is attached, so it cannot run at
     * property initialisation.
     */
    private val recordAdapter by lazy { AddRemoveRecordDelegate(RecordFragmentHost(this), requireActivity()) }

    override fun getViewModel(): BaseViewModel = liquidityViewModel

    override fun getDecorations(): List<RecyclerView.ItemDecoration> = emptyList()

    override fun getAdapter(): BaseAdapter<AddRemoveRecordWithIcon> {
        return recordAdapter
    }

    override fun getTitle() = getString(R.string.liquidity_record)
}
