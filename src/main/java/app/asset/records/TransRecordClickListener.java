/*
 * Row click handler that opens a transaction in an in-app web page. It joins the chain's
 * etherScanUrl, the literal "tx/" and the item's hash, and starts MeltaNorWebActivity from the
 * fragment's activity.
 */
package app.asset.records;

import android.view.View;

import org.meltanor.common.webview.MeltaNorWebActivity;

import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentActivity;

public final class TransRecordClickListener implements View.OnClickListener {

    public final TransRecordAdapter.TransRecordViewHolder holder;

    public final TransRecordItem item;

    public TransRecordClickListener(TransRecordAdapter.TransRecordViewHolder transRecordViewHolder, TransRecordItem transRecordItem) {
        this.holder = transRecordViewHolder;
        this.item = transRecordItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // No separator is added before "tx/", so the base URL must end with its own slash.
        String url = this.item.account.getChain().info.etherScanUrl + "tx/" + this.item.txHash;
        MeltaNorWebActivity.Companion launcher = MeltaNorWebActivity.Companion;
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the row is tapped.
        FragmentActivity activity = this.holder.adapter.owner.this$0.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        launcher.start(activity, url);
    }
}
