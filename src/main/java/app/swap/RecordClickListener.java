/*
 * Click handler for one record row. It finds the activity through the adapter's HistoryFragment
 * and that fragment's outer field. It puts the row's record into a Bundle under "record" and
 * starts FragmentContainerActivity showing TransDetailFragment with that bundle.
 */
package app.swap;

import android.os.Bundle;
import android.view.View;

import app.transfer.view.SwapRecordViewItem;
import app.transactions.records.TransDetailFragment;
import org.meltanor.common.activity.FragmentContainerActivity;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class RecordClickListener implements View.OnClickListener {

    public final DepositRecordAdapter.RecordViewHolder holder;

    public final SwapRecordViewItem record;

    public RecordClickListener(DepositRecordAdapter.RecordViewHolder holder, SwapRecordViewItem record) {
        this.holder = holder;
        this.record = record;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity throws IllegalStateException if the fragment is not attached when the
        // click arrives.
        FragmentActivity activity = holder.getAdapter().fragment.outer.requireActivity();
        KClass fragmentClass = Reflection.getOrCreateKotlinClass(TransDetailFragment.class);
        Bundle result = new Bundle();
        // putParcelable means the stored record must be a Parcelable, and it is read back under
        // the same "record" key.
        result.putParcelable("record", record.record);
        FragmentContainerActivity.Companion.start(
                activity,
                fragmentClass,
                result
        );
    }
}
