package app.transactions.records;

import android.os.Bundle;
import android.view.View;

import org.meltanor.common.activity.FragmentContainerActivity;

import p0.b0.c.z;

/**
 * Opens the detail screen for the clicked add/remove row.
 */
public final class RecordClickListener implements View.OnClickListener {

    public final AddRemoveRecordHolder holder;
    public final AddRemoveRecordWithIcon item;

    public RecordClickListener(AddRemoveRecordHolder holder, AddRemoveRecordWithIcon item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        FragmentContainerActivity.Companion launcher = FragmentContainerActivity.Companion;
        // Requires the fragment to be attached; requireActivity throws otherwise.
        w0.p.b.r activity = holder.delegate.fragment.this$0.v0();
        p0.b0.c.l.d(activity, "requireActivity()");
        p0.a.c fragmentClass = z.a(TransDetailFragment.class);
        Bundle args = new Bundle();
        // The detail screen reads the record from the "record" key, so the key must stay in step.
        args.putParcelable("record", item.viewItem.record);
        launcher.start(activity, fragmentClass, args);
    }
}
