/*
 * Handles a tap on one row of the token records list. A deposit that is still only a locally
 * cached record opens the chain's explorer page for its transaction hash in a web activity. Every
 * other record opens the transaction detail screen, with the record passed as a parcelable
 * argument.
 */
package app.asset.records

import android.os.Bundle
import android.view.View
import app.transactions.records.TransDetailFragment
import app.transfer.view.DepositWithdrawViewItem
import org.meltanor.common.activity.FragmentContainerActivity
import org.meltanor.common.app.data.TransRecord
import org.meltanor.common.webview.MeltaNorWebActivity

internal class ItemClickListener(
    private val adapter: TokenL2RecordsFragment.RecordAdapter,
    private val position: Int,
    private val holder: TokenL2RecordsFragment.RecordAdapter.BaseRecordHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The position is fixed when the listener is built, so this reads whatever item sits at
        // that index at click time.
        val item = adapter.items[position]
        val record = item.getRecord()
        if (item is DepositWithdrawViewItem && record is TransRecord.DepositRecord && record.isCachedRecord()) {
            val act = adapter.activityRef.get() ?: return
            // With no live activity or explorer URL the tap is dropped instead of falling through
            // to the detail screen.
            val etherScanUrl = adapter.account?.chain?.info?.etherScanUrl ?: return
            MeltaNorWebActivity.start(act, "${etherScanUrl}tx/${item.getRecord().tx_hash}")
            return
        }
        val context = holder.itemView.context
        val bundle = Bundle()
        bundle.putParcelable("record", item.getRecord())
        FragmentContainerActivity.start(context, TransDetailFragment::class, bundle)
    }
}
