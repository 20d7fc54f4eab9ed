/*
 * Binds a SwapRecordViewItem to a row with four text views found once in the constructor. bind
 * copies the operation, time, amount and status texts and attaches a click listener that opens the
 * record's details. Unlike AddRemoveRecordHolder it sets no status color and no icons.
 */
package app.transactions.records;

import android.view.View;
import android.widget.TextView;

import app.transfer.view.SwapRecordViewItem;
import app.ui.BaseViewHolder;

import org.meltanor.walletv2.R;
import kotlin.jvm.internal.Intrinsics;

final class DepositWithdrawHolder extends BaseViewHolder<SwapRecordViewItem> {

    final DepositWithdrawDelegate delegate;
    public final TextView tvOperation;
    public final TextView tvTime;
    public final TextView tvAmount;
    public final TextView tvStatus;

    DepositWithdrawHolder(DepositWithdrawDelegate delegate, View contentView) {
        super(contentView);
        this.delegate = delegate;
        View operationView = contentView.findViewById(R.id.tv_operation);
        // Fails immediately if the layout lacks this id, so a mismatched layout shows up when the
        // holder is created.
        Intrinsics.checkNotNullExpressionValue(operationView, "contentView.findViewById(R.id.tv_operation)");
        tvOperation = (TextView) operationView;
        View timeView = contentView.findViewById(R.id.tv_time);
        Intrinsics.checkNotNullExpressionValue(timeView, "contentView.findViewById(R.id.tv_time)");
        tvTime = (TextView) timeView;
        View amountView = contentView.findViewById(R.id.tv_amount);
        Intrinsics.checkNotNullExpressionValue(amountView, "contentView.findViewById(R.id.tv_amount)");
        tvAmount = (TextView) amountView;
        View statusView = contentView.findViewById(R.id.tv_status);
        Intrinsics.checkNotNullExpressionValue(statusView, "contentView.findViewById(R.id.tv_status)");
        tvStatus = (TextView) statusView;
    }

    @Override
    public void bind(SwapRecordViewItem item, View view) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(view, "view");
        tvOperation.setText(item.operationDesc);
        tvTime.setText(item.time);
        tvAmount.setText(item.amountDesc);
        tvStatus.setText(item.status);
        // Replaced on every bind so a recycled row opens the record it now shows, not an earlier
        // one.
        view.setOnClickListener(new DepositWithdrawClickListener(this, item));
    }

    @Override
    public void initView(View itemView) {
        // Only the null check runs; every view lookup already happened in the constructor.
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }
}
