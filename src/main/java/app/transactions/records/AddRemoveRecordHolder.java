package app.transactions.records;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.BaseViewHolder;

import org.meltanor.walletv2.R;

/**
 * Binds an add/remove record to its row views; all views are looked up once in the constructor.
 */
final class AddRemoveRecordHolder extends BaseViewHolder<AddRemoveRecordWithIcon> {

    final AddRemoveRecordDelegate delegate;
    public final ImageView ivTokenA;
    public final ImageView ivTokenB;
    public final TextView tvOperation;
    public final TextView tvTime;
    public final TextView tvStatus;

    AddRemoveRecordHolder(AddRemoveRecordDelegate delegate, View contentView) {
        super(contentView);
        this.delegate = delegate;
        // Each lookup is null-checked so a layout missing an id fails at creation, not at bind
        // time.
        View tokenAView = contentView.findViewById(R.id.iv_token_a);
        p0.b0.c.l.d(tokenAView, "contentView.findViewById(R.id.iv_token_a)");
        ivTokenA = (ImageView) tokenAView;
        View tokenBView = contentView.findViewById(R.id.iv_token_b);
        p0.b0.c.l.d(tokenBView, "contentView.findViewById(R.id.iv_token_b)");
        ivTokenB = (ImageView) tokenBView;
        View operationView = contentView.findViewById(R.id.tv_operation);
        p0.b0.c.l.d(operationView, "contentView.findViewById(R.id.tv_operation)");
        tvOperation = (TextView) operationView;
        View timeView = contentView.findViewById(R.id.tv_time);
        p0.b0.c.l.d(timeView, "contentView.findViewById(R.id.tv_time)");
        tvTime = (TextView) timeView;
        View statusView = contentView.findViewById(R.id.tv_status);
        p0.b0.c.l.d(statusView, "contentView.findViewById(R.id.tv_status)");
        tvStatus = (TextView) statusView;
    }

    @Override
    public void bind(AddRemoveRecordWithIcon item, View view) {
        p0.b0.c.l.e(item, "item");
        p0.b0.c.l.e(view, "view");
        tvOperation.setText(item.operation);
        tvTime.setText(item.viewItem.time);
        tvStatus.setText(item.viewItem.status);
        // Binding needs an attached fragment, since requireActivity throws when there is none.
        Activity activity = delegate.fragment.this$0.v0();
        p0.b0.c.l.d(activity, "requireActivity()");
        tvStatus.setTextColor(activity.getResources().getColor(item.statusColorRes));
        // Fall back to the default token icon when no icon URL is given
        if (!p0.g0.g.p(item.iconA)) {
            p0.b0.c.l.d(x0.b.a.b.f(delegate.fragment.this$0).p(item.iconA).x(ivTokenA),
                    "Glide.with(this@Liquidit\u2026          .into(ivTokenA)");
        } else {
            ivTokenA.setImageResource(R.drawable.ic_token_default);
        }
        if (!p0.g0.g.p(item.iconB)) {
            p0.b0.c.l.d(x0.b.a.b.f(delegate.fragment.this$0).p(item.iconB).x(ivTokenB),
                    "Glide.with(this@Liquidit\u2026          .into(ivTokenB)");
        } else {
            ivTokenB.setImageResource(R.drawable.ic_token_default);
        }
        // A fresh listener is set on every bind so a recycled row opens its current item, not an
        // earlier one.
        view.setOnClickListener(new RecordClickListener(this, item));
    }

    @Override
    public void initView(View itemView) {
        p0.b0.c.l.e(itemView, "itemView");
    }
}
