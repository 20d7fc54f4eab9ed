/*
 * A list adapter for liquidity add/remove records. Each row shows the two token icons, the
 * operation text, the time and a status that is colored by success. onCreateViewHolder inflates
 * the row layout, and the anonymous holder's instance initializer looks up the child views once.
 * After that, bind fills them for each item. The owner supplies the fragment that is used to
 * resolve colors, to scope Glide loads and to build the click listener.
 */
package app.liquidity.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.transfer.view.AddRemoveLiquidityViewItemWithToken;
import app.ui.BaseAdapter;
import app.ui.BaseViewHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.meltanor.walletv2.R;

public final class LiquidityItemAdapter extends BaseAdapter<AddRemoveLiquidityViewItemWithToken> {
    @Override
    public BaseViewHolder<AddRemoveLiquidityViewItemWithToken> onCreateViewHolder(final ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because the list attaches the row itself. Passing the parent still
        // lets the layout params from the XML be applied.
        final View contentView = inflater.inflate(R.layout.item_add_remove_with_icon, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(contentView, "contentView");

        return new BaseViewHolder<AddRemoveLiquidityViewItemWithToken>(contentView) {
            public final ImageView ivTokenA;
            public final ImageView ivTokenB;
            public final TextView tvOperation;
            public final TextView tvTime;
            public final TextView tvStatus;

            // The view lookups happen in the instance initializer below, so this override only
            // checks its argument.
            @Override
            public void initView(View itemView) {
                Intrinsics.checkNotNullParameter(itemView, "itemView");
            }

            // bind runs again whenever a holder is reused, so every view has to be set on each
            // call. Otherwise a recycled row could still show the previous item's icon or color.
            @Override
            public void bind(final AddRemoveLiquidityViewItemWithToken item, View view) {
                Intrinsics.checkNotNullParameter(item, "item");
                Intrinsics.checkNotNullParameter(view, "view");
                tvOperation.setText(item.operationDesc);

                tvTime.setText(item.time);
                this.tvStatus.setText(item.status);

                // A failed record shows dark red status text, and a successful one shows black.
                final int statusColor = item.record.getSuccess() ? R.color.text_v2_black : R.color.text_dark_red;

                TextView tvStatus = this.tvStatus;
                // requireActivity throws IllegalStateException if the owner's fragment is not
                // attached when the row is bound.
                Activity activity = owner.fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                tvStatus.setTextColor(activity.getResources().getColor(statusColor));

                // A blank icon string (empty or whitespace only) falls back to the bundled default
                // drawable, so no Glide request is made for it.
                if (!StringsKt.isBlank(item.tokenA.getIcon())) {
                    // Glide.with(fragment) ties the request to the fragment's lifecycle. into()
                    // also cancels any earlier Glide request aimed at the same ImageView.
                    RequestBuilder<Drawable> request1 = Glide.with(owner.fragment).load(item.tokenA.getIcon());
                    Intrinsics.checkNotNullExpressionValue(request1.into(ivTokenA), "Glide.with(this@Liquidit\u2026kenA.icon).into(ivTokenA)");
                } else {
                    ivTokenA.setImageResource(R.drawable.ic_token_default);
                }

                if (!StringsKt.isBlank(item.tokenB.getIcon())) {
                    RequestBuilder<Drawable> request2 = Glide.with(owner.fragment).load(item.tokenB.getIcon());
                    Intrinsics.checkNotNullExpressionValue(request2.into(ivTokenB), "Glide.with(this@Liquidit\u2026kenB.icon).into(ivTokenB)");
                } else {
                    ivTokenB.setImageResource(R.drawable.ic_token_default);
                }

                // A new listener is created on each bind and captures the current item, so a click
                // on a recycled row opens the record it is showing now.
                view.setOnClickListener(new OpenRecordClickListener(owner, item));

            }

            {
                // This instance initializer runs right after the BaseViewHolder constructor. It
                // fills the final view fields once per holder. A wrong id makes findViewById
                // return null, and the check then throws immediately.
                final View view = contentView;
                View findViewById = view.findViewById(R.id.iv_token_a);
                Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById(R.id.iv_token_a)");
                ivTokenA = (ImageView) findViewById;
                View findViewById2 = view.findViewById(R.id.iv_token_b);
                Intrinsics.checkNotNullExpressionValue(findViewById2, "contentView.findViewById(R.id.iv_token_b)");
                ivTokenB = (ImageView) findViewById2;
                View findViewById3 = view.findViewById(R.id.tv_operation);
                Intrinsics.checkNotNullExpressionValue(findViewById3, "contentView.findViewById(R.id.tv_operation)");
                this.tvOperation = (TextView) findViewById3;
                View findViewById4 = view.findViewById(R.id.tv_time);
                Intrinsics.checkNotNullExpressionValue(findViewById4, "contentView.findViewById(R.id.tv_time)");
                this.tvTime = (TextView) findViewById4;
                View findViewById5 = view.findViewById(R.id.tv_status);
                Intrinsics.checkNotNullExpressionValue(findViewById5, "contentView.findViewById(R.id.tv_status)");
                this.tvStatus = (TextView) findViewById5;
            }
        };
    }

    public LiquidityItemAdapter(LiquidityFragment.RecordsAdapterProvider owner, Context context) {
        super(context);
        this.owner = owner;
    }

    /**
     * This is the source of the fragment that bind uses for requireActivity, for Glide and for the
     * click listener.
     */
    public final LiquidityFragment.RecordsAdapterProvider owner;
}
