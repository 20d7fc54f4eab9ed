/*
 * Supplies the swap record list screen's hooks to a list fragment base: its Hilt view model, a
 * lazily built adapter typed for SwapRecordViewItem, and the swap record title.
 */
package app.transactions.records

import androidx.fragment.app.viewModels
import app.ui.BaseAdapter
import app.ui.loading.BaseViewModel
import org.meltanor.common.pages.transactions.records.SwapRecordListViewModel
import org.meltanor.walletv2.R
import app.transfer.view.SwapRecordViewItem

class SwapRecordFragment : HiltViewModelListFragment() {

    private val swapViewModel: SwapRecordListViewModel by viewModels()

    /**
     * Deferred because requireActivity() throws before the fragment is attached.
     */
    private val recordAdapter by lazy { DepositWithdrawDelegate(HistoryFragment(this), requireActivity()) }

    override fun getViewModel(): BaseViewModel = swapViewModel

    override fun getAdapter(): BaseAdapter<SwapRecordViewItem> {
        return recordAdapter
    }

    override fun getTitle() = getString(R.string.swap_record)
}
