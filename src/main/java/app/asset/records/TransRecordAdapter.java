/*
 * Adapter for the L1 transaction record list. createViewHolder inflates item_trans_record_l1 rows
 * and wraps each in TransRecordViewHolder, which finds its four text views once and fills them on
 * every bind. Each bound row gets a new click listener carrying its item; on a click it reaches
 * back through the adapter's owner to the fragment. The owner is either passed in or built from a
 * TokenL1RecordsFragment by the second constructor.
 */
package app.asset.records;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.meltanor.walletv2.R;

import app.ui.BaseAdapter;
import app.ui.BaseViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class TransRecordAdapter extends BaseAdapter<TransRecordItem> {

    /**
     * Holds the fragment link that row clicks use to get an activity; shared by every view holder
     * of this adapter.
     */
    public final TransRecordsOwner owner;

    /**
     * Row holder. Its views are looked up in the constructor, so bind only sets text and the
     * listener.
     */
    public static final class TransRecordViewHolder extends BaseViewHolder<TransRecordItem> {

        public final TransRecordAdapter adapter;

        public final TextView operation;

        public final TextView time;

        public final TextView amount;

        public final TextView txHash;

        public TransRecordViewHolder(TransRecordAdapter transRecordAdapter, View view) {
            super(view);
            this.adapter = transRecordAdapter;
            // Each lookup is null-checked, so a layout missing one of these ids fails when the
            // holder is created, not when it is bound.
            View operationView = view.findViewById(R.id.tv_operation);
            Intrinsics.checkNotNullExpressionValue(operationView, "contentView.findViewById(R.id.tv_operation)");
            this.operation = (TextView) operationView;
            View timeView = view.findViewById(R.id.tv_time);
            Intrinsics.checkNotNullExpressionValue(timeView, "contentView.findViewById(R.id.tv_time)");
            this.time = (TextView) timeView;
            View amountView = view.findViewById(R.id.tv_amount);
            Intrinsics.checkNotNullExpressionValue(amountView, "contentView.findViewById(R.id.tv_amount)");
            this.amount = (TextView) amountView;
            View txHashView = view.findViewById(R.id.tv_tx_hash);
            Intrinsics.checkNotNullExpressionValue(txHashView, "contentView.findViewById(R.id.tv_tx_hash)");
            this.txHash = (TextView) txHashView;
        }

        /**
         * initView does nothing beyond its null check; all setup happens in the constructor and in
         * bind.
         */
        @Override
        public void initView(View itemView) {
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        @Override
        public void bind(TransRecordItem data, View view) {
            TransRecordItem transRecordItem = (TransRecordItem) data;
            Intrinsics.checkNotNullParameter(transRecordItem, "item");
            Intrinsics.checkNotNullParameter(view, "view");
            this.operation.setText(transRecordItem.description);
            this.time.setText(transRecordItem.time);
            this.amount.setText(transRecordItem.amount);
            this.txHash.setText(transRecordItem.txHash);
            // A fresh listener is set on every bind and replaces the previous one, so a recycled
            // row always opens the item it currently shows.
            view.setOnClickListener(new TransRecordClickListener(this, transRecordItem));
        }
    }

    public TransRecordAdapter(TransRecordsOwner transRecordsOwner, Context context) {
        super(context);
        this.owner = transRecordsOwner;
    }

    public TransRecordAdapter(TokenL1RecordsFragment fragment, Context context) {
        this(new TransRecordsOwner(fragment), context);
    }

    @Override
    public BaseViewHolder<TransRecordItem> createViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so layout params resolve.
        View contentView = this.inflater.inflate(R.layout.item_trans_record_l1, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(contentView, "contentView");
        return new TransRecordViewHolder(this, contentView);
    }
}
