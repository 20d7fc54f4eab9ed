/*
 * Each button of a row gets its own instance, with kind fixed at bind time. On click it reaches
 * the host fragment's activity through the holder's outer links, packs the ids into a fresh
 * Bundle, and starts FragmentContainerActivity with the chosen fragment's class.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.meltanor.common.activity.FragmentContainerActivity;

import app.liquidity.ui.AddLiquidityFragment;
import app.liquidity.ui.LpOperationAdapter;
import app.liquidity.ui.LpOperationViewItem;
import app.liquidity.ui.RemoveLiquidityFragment;
import kotlin.jvm.internal.Reflection;

/**
 * The add (kind 0) and remove (kind 1) buttons of a "my liquidity" row: add opens the add screen
 * on the row's two tokens ("id_1", "id_2"), remove opens the remove screen on its pool
 * ("pair_id").
 */
public final class LpActionClickListener implements View.OnClickListener {
    public final int kind;
    public final LpOperationAdapter.LpListHolder holder;
    public final LpOperationViewItem item;

    public LpActionClickListener(int kind, LpOperationAdapter.LpListHolder holder, LpOperationViewItem item) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // requireActivity throws if the host fragment is no longer attached to an activity.
        FragmentActivity activity = holder.outer.host.outer.requireActivity();
        Bundle bundle = new Bundle();
        if (kind == 0) {
            bundle.putLong("id_1", item.tokenA.getId());
            bundle.putLong("id_2", item.tokenB.getId());
            // The Java class is turned into a Kotlin class object, since the Companion's start is
            // handed a KClass.
            FragmentContainerActivity.Companion.start(activity, Reflection.getOrCreateKotlinClass(AddLiquidityFragment.class), bundle);
        } else if (kind == 1) {
            // Remove needs only the pool's id, not the two token ids.
            bundle.putLong("pair_id", item.id);
            FragmentContainerActivity.Companion.start(activity, Reflection.getOrCreateKotlinClass(RemoveLiquidityFragment.class), bundle);
        } else {
            throw null;
        }
    }
}
