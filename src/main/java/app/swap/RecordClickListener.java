package app.swap;

import android.os.Bundle;
import android.view.View;

import app.transfer.view.SwapRecordViewItem;
import app.transactions.records.TransDetailFragment;
import org.meltanor.common.activity.FragmentContainerActivity;

/**
 * Opens the detail screen for one record when its row is clicked.
 */
public final class RecordClickListener implements View.OnClickListener {

    public final DepositRecordAdapter.RecordViewHolder holder;

    public final SwapRecordViewItem record;

    public RecordClickListener(DepositRecordAdapter.RecordViewHolder holder, SwapRecordViewItem record) {
        this.holder = holder;
        this.record = record;
    }

    @Override
    public final void onClick(View view) {
        w0.p.b.r activity = holder.getAdapter().fragment.outer.v0();
        p0.a.c fragmentClass = p0.b0.c.z.a(TransDetailFragment.class);
        Bundle result = new Bundle();
        // The detail screen reads the record from the "record" argument key.
        result.putParcelable("record", record.record);
        FragmentContainerActivity.Companion.start(
                activity,
                fragmentClass,
                result
        );
    }
}
