/*
 * Binds one AddRemoveRecordWithIcon to a row. The constructor looks up the five child views once.
 * bind then fills the operation, time and status texts, colors the status, loads both token icons
 * with Glide or a default drawable, and sets a click listener that opens the detail screen. The
 * host activity and the Glide request owner both come from delegate.fragment.this$0, so binding
 * needs that fragment to be attached.
 */
package app.transactions.records;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.BaseViewHolder;

import org.meltanor.walletv2.R;
import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

final class AddRemoveRecordHolder extends BaseViewHolder<AddRemoveRecordWithIcon> {

    /**
     * Link back to the adapter; bind and the click listener both use its fragment field.
     */
    final AddRemoveRecordDelegate delegate;
    public final ImageView ivTokenA;
    public final ImageView ivTokenB;
    public final TextView tvOperation;
    public final TextView tvTime;
    public final TextView tvStatus;

    AddRemoveRecordHolder(AddRemoveRecordDelegate delegate, View contentView) {
        super(contentView);
        this.delegate = delegate;
        View tokenAView = contentView.findViewById(R.id.iv_token_a);
        // Each lookup fails at once if the inflated layout lacks the id, rather than failing later
        // inside bind.
        Intrinsics.checkNotNullExpressionValue(tokenAView, "contentView.findViewById(R.id.iv_token_a)");
        ivTokenA = (ImageView) tokenAView;
        View tokenBView = contentView.findViewById(R.id.iv_token_b);
        Intrinsics.checkNotNullExpressionValue(tokenBView, "contentView.findViewById(R.id.iv_token_b)");
        ivTokenB = (ImageView) tokenBView;
        View operationView = contentView.findViewById(R.id.tv_operation);
        Intrinsics.checkNotNullExpressionValue(operationView, "contentView.findViewById(R.id.tv_operation)");
        tvOperation = (TextView) operationView;
        View timeView = contentView.findViewById(R.id.tv_time);
        Intrinsics.checkNotNullExpressionValue(timeView, "contentView.findViewById(R.id.tv_time)");
        tvTime = (TextView) timeView;
        View statusView = contentView.findViewById(R.id.tv_status);
        Intrinsics.checkNotNullExpressionValue(statusView, "contentView.findViewById(R.id.tv_status)");
        tvStatus = (TextView) statusView;
    }

    @Override
    public void bind(AddRemoveRecordWithIcon item, View view) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(view, "view");
        tvOperation.setText(item.operation);
        tvTime.setText(item.viewItem.time);
        tvStatus.setText(item.viewItem.status);
        Activity activity = delegate.fragment.this$0.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // statusColorRes is a color resource id resolved against the activity's resources;
        // requireActivity throws if the fragment is detached.
        tvStatus.setTextColor(activity.getResources().getColor(item.statusColorRes));
        // Fall back to the default token icon when no icon URL is given
        if (!StringsKt.isBlank(item.iconA)) {
            // Glide.with on the fragment ties this load to that fragment's lifecycle.
            Intrinsics.checkNotNullExpressionValue(Glide.with(delegate.fragment.this$0).load(item.iconA).into(ivTokenA),
                    "Glide.with(this@Liquidit\u2026          .into(ivTokenA)");
        } else {
            // Setting the icon in both branches matters because holders are reused: a recycled row
            // would otherwise keep the previous record's icon, e.g. when iconA is "" or "  ".
            ivTokenA.setImageResource(R.drawable.ic_token_default);
        }
        if (!StringsKt.isBlank(item.iconB)) {
            Intrinsics.checkNotNullExpressionValue(Glide.with(delegate.fragment.this$0).load(item.iconB).into(ivTokenB),
                    "Glide.with(this@Liquidit\u2026          .into(ivTokenB)");
        } else {
            ivTokenB.setImageResource(R.drawable.ic_token_default);
        }
        // A new listener on every bind, so a reused view opens the record now bound to it and not
        // an earlier one.
        view.setOnClickListener(new RecordClickListener(this, item));
    }

    @Override
    public void initView(View itemView) {
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }
}
