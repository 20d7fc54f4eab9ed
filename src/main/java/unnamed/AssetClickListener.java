/*
 * One listener class serves both row types. kind is fixed when the row is bound, and it picks both
 * the cast applied to item and the flag passed to the records screen, which is true only for a
 * pair.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.meltanor.common.app.data.Token;

import app.asset.records.TokenL2RecordsFragment;
import app.repository.LpBalance;

/**
 * Row click of the layer-two asset list: kind 0 carries a token and opens its records, kind 1
 * carries an LP balance and opens the records of its pair.
 */
public final class AssetClickListener implements View.OnClickListener {
    /**
     * Must agree with item's type, 0 with a Token and 1 with an LpBalance, or the cast in onClick
     * throws ClassCastException.
     */
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final Object item;

    public AssetClickListener(int kind, RecyclerView.ViewHolder holder, Object item) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The rows are inflated with the activity's context.
        Activity activity = (Activity) this.holder.itemView.getContext();
        if (this.kind == 0) {
            TokenL2RecordsFragment.Companion.launch(activity, false, ((Token) this.item).getId());
        } else if (this.kind == 1) {
            TokenL2RecordsFragment.Companion.launch(activity, true, ((LpBalance) this.item).pair.id());
        } else {
            // An unknown kind fails on click, not when the listener is made.
            throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
