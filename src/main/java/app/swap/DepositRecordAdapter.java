/*
 * Adapter for rows of SwapRecordViewItem. createViewHolder inflates the deposit/withdraw row
 * layout and wraps it in a RecordViewHolder. The holder looks up its four text views once and
 * refills them on every bind. Each bind also installs a RecordClickListener, which reaches back
 * through getAdapter to the owning HistoryFragment to open the record's details.
 */
package app.swap;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.transfer.view.SwapRecordViewItem;
import app.ui.BaseAdapter;
import app.ui.BaseViewHolder;
import org.meltanor.walletv2.R;
import kotlin.jvm.internal.Intrinsics;

public final class DepositRecordAdapter extends BaseAdapter<SwapRecordViewItem> {

    /**
     * RecordClickListener uses this fragment to find the activity from which details are launched.
     */
    public final HistoryFragment fragment;

    public DepositRecordAdapter(HistoryFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder<SwapRecordViewItem> createViewHolder(ViewGroup parent) {
        // Passing false means the parent only supplies layout parameters; the list code attaches
        // the row itself.
        return new RecordViewHolder(
                inflater.inflate(R.layout.item_deposit_withdraw, parent, false)
        );
    }

    // Row of the records list; a click opens the record's details.
    public final class RecordViewHolder extends BaseViewHolder<SwapRecordViewItem> {
        public final TextView operationText;
        public final TextView timeText;
        public final TextView amountText;
        public final TextView statusText;

        RecordViewHolder(View contentView) {
            super(contentView);
            // Each lookup throws NullPointerException if the layout lacks the id, and the cast
            // that follows fails if the view is not a TextView.
            View tvOperation = contentView.findViewById(R.id.tv_operation);
            Intrinsics.checkNotNullExpressionValue(tvOperation, "contentView.findViewById(R.id.tv_operation)");
            operationText = (TextView) tvOperation;
            View tvTime = contentView.findViewById(R.id.tv_time);
            Intrinsics.checkNotNullExpressionValue(tvTime, "contentView.findViewById(R.id.tv_time)");
            timeText = (TextView) tvTime;
            View tvAmount = contentView.findViewById(R.id.tv_amount);
            Intrinsics.checkNotNullExpressionValue(tvAmount, "contentView.findViewById(R.id.tv_amount)");
            amountText = (TextView) tvAmount;
            View tvStatus = contentView.findViewById(R.id.tv_status);
            Intrinsics.checkNotNullExpressionValue(tvStatus, "contentView.findViewById(R.id.tv_status)");
            statusText = (TextView) tvStatus;
        }

        /**
         * The holder is an inner class, so this is how click listeners reach the enclosing adapter
         * and its fragment.
         */
        public DepositRecordAdapter getAdapter() {
            return DepositRecordAdapter.this;
        }

        @Override
        public void initView(View itemView) {
        }

        @Override
        public void bind(SwapRecordViewItem item, View view) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(view, "view");
            operationText.setText(item.operationDesc);
            timeText.setText(item.time);
            amountText.setText(item.amountDesc);
            statusText.setText(item.status);
            // A new listener is set on every bind, so a recycled row opens the record it now shows
            // and not one it showed earlier.
            view.setOnClickListener(new RecordClickListener(this, item));
        }
    }
}
