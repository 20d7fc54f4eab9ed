/*
 * Creates holders for SwapRecordViewItem rows: it inflates item_deposit_withdraw without attaching
 * it to the parent and wraps it in a DepositWithdrawHolder. That holder later reaches the activity
 * through the HistoryFragment kept here.
 */
package app.transactions.records;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.transfer.view.SwapRecordViewItem;
import app.ui.BaseAdapter;
import app.ui.BaseViewHolder;

import org.meltanor.walletv2.R;
import kotlin.jvm.internal.Intrinsics;

public final class DepositWithdrawDelegate extends BaseAdapter<SwapRecordViewItem> {

    /**
     * Read by DepositWithdrawClickListener to find the activity that starts the detail screen.
     */
    public final HistoryFragment fragment;

    public DepositWithdrawDelegate(HistoryFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder<SwapRecordViewItem> createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View contentView = inflater.inflate(R.layout.item_deposit_withdraw, parent, false);
        Intrinsics.checkNotNullExpressionValue(contentView, "contentView");
        return new DepositWithdrawHolder(this, contentView);
    }
}
