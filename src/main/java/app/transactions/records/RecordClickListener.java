/*
 * Opens the detail screen for an AddRemoveRecordWithIcon row. onClick puts the record from the
 * row's view item into a Bundle under "record". It passes that Bundle, the TransDetailFragment
 * class and the activity of the holder's delegate fragment to FragmentContainerActivity's
 * launcher.
 */
package app.transactions.records;

import android.os.Bundle;
import android.view.View;

import org.meltanor.common.activity.FragmentContainerActivity;

import kotlin.jvm.internal.Reflection;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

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
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the click arrives.
        FragmentActivity activity = holder.delegate.fragment.this$0.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        KClass fragmentClass = Reflection.getOrCreateKotlinClass(TransDetailFragment.class);
        Bundle args = new Bundle();
        args.putParcelable("record", item.viewItem.record);
        launcher.start(activity, fragmentClass, args);
    }
}
