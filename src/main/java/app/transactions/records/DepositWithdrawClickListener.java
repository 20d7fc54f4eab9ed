/*
 * Opens the detail screen for one SwapRecordViewItem row. onClick takes the activity from the
 * holder's delegate fragment and puts the row's record into a Bundle. It then passes the activity,
 * the TransDetailFragment class and the Bundle to FragmentContainerActivity's launcher.
 */
package app.transactions.records;

import android.os.Bundle;
import android.view.View;

import app.transfer.view.SwapRecordViewItem;

import org.meltanor.common.activity.FragmentContainerActivity;

import kotlin.jvm.internal.Reflection;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public final class DepositWithdrawClickListener implements View.OnClickListener {

    public final DepositWithdrawHolder holder;
    public final SwapRecordViewItem item;

    public DepositWithdrawClickListener(DepositWithdrawHolder holder, SwapRecordViewItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        FragmentContainerActivity.Companion launcher = FragmentContainerActivity.Companion;
        // requireActivity throws if the fragment is detached when the click arrives.
        FragmentActivity activity = holder.delegate.fragment.this$0.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        KClass fragmentClass = Reflection.getOrCreateKotlinClass(TransDetailFragment.class);
        Bundle args = new Bundle();
        // Stored under "record", the same key RecordClickListener uses.
        args.putParcelable("record", item.record);
        launcher.start(activity, fragmentClass, args);
    }
}
