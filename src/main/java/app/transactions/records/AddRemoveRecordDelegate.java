/*
 * Builds list rows for AddRemoveRecordWithIcon items: each row view is inflated from
 * item_add_remove_with_icon and wrapped in an AddRemoveRecordHolder. The holder reads the fragment
 * field here to reach the host activity for status colors, icon loading and the click that opens
 * the record's details.
 */
package app.transactions.records;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ui.BaseAdapter;
import app.ui.BaseViewHolder;

import org.meltanor.walletv2.R;
import kotlin.jvm.internal.Intrinsics;

public final class AddRemoveRecordDelegate extends BaseAdapter<AddRemoveRecordWithIcon> {

    public final RecordFragmentHost fragment;

    public AddRemoveRecordDelegate(RecordFragmentHost fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder<AddRemoveRecordWithIcon> createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false so the parent's layout params apply, but the list, not the
        // inflater, adds the row to parent.
        View contentView = inflater.inflate(R.layout.item_add_remove_with_icon, parent, false);
        Intrinsics.checkNotNullExpressionValue(contentView, "contentView");
        return new AddRemoveRecordHolder(this, contentView);
    }
}
