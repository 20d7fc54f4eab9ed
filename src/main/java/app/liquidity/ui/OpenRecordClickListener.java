/*
 * Click handler for an entry in LiquidityFragment's records list. It opens TransDetailFragment
 * inside FragmentContainerActivity and passes the clicked item's record as a Parcelable under the
 * key "record".
 */
package app.liquidity.ui;

import android.os.Bundle;
import android.view.View;

import org.meltanor.common.activity.FragmentContainerActivity;

import app.transactions.records.TransDetailFragment;
import app.transfer.view.AddRemoveLiquidityViewItemWithToken;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import androidx.fragment.app.FragmentActivity;

public final class OpenRecordClickListener implements View.OnClickListener {
    public final AddRemoveLiquidityViewItemWithToken item;
    public final LiquidityFragment.RecordsAdapterProvider holder;

    public OpenRecordClickListener(LiquidityFragment.RecordsAdapterProvider recordListHost, AddRemoveLiquidityViewItemWithToken addRemoveLiquidityViewItemWithToken) {
        this.holder = recordListHost;
        this.item = addRemoveLiquidityViewItemWithToken;
    }

    @Override
    public final void onClick(View view) {
        FragmentContainerActivity.Companion launcher = FragmentContainerActivity.Companion;
        // requireActivity throws IllegalStateException if the hosting fragment is no longer
        // attached when the click arrives.
        FragmentActivity v0 = this.holder.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(v0, "requireActivity()");
        // The target screen is passed as a Kotlin class reference, which is the type
        // FragmentContainerActivity.Companion.start takes here.
        KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(TransDetailFragment.class);
        // The bundle carries one entry. Its "record" key is the only link to the opened screen.
        Bundle bundle = new Bundle();
        bundle.putParcelable("record", this.item.record);
        launcher.start(v0, orCreateKotlinClass, bundle);
    }
}
