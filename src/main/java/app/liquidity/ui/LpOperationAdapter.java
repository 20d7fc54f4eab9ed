/*
 * Adapter for liquidity-pool rows, one per LpOperationViewItem, inflated from
 * item_lp_token_operation. LpListHolder looks up its six views once in its constructor. bind then
 * fills both token icons, the pair label and the value text, and attaches click listeners. A row
 * click opens details only when the item has infoItems. The add and remove icons each get an
 * LpActionClickListener; the two differ only in the first argument, 0 for ivAdd and 1 for
 * ivRemove. Icons load with Glide scoped to host.outer, the fragment reached through
 * MyPoolAdapterProvider.
 */
package app.liquidity.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.meltanor.walletv2.R;

import app.auth.ConfirmViewItem;
import app.ui.BaseAdapter;
import app.ui.BaseViewHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import text.format.StringHelper;
import unnamed.LpActionClickListener;
import com.bumptech.glide.Glide;

public final class LpOperationAdapter extends BaseAdapter<LpOperationViewItem> {
    /**
     * host.outer is the fragment used for Glide requests here. ShowLpDetailClickListener, through
     * holder.outer, also uses it for strings and its child fragment manager.
     */
    public final MyPoolAdapterProvider host;

    public LpOperationAdapter(MyPoolAdapterProvider myPoolAdapterProvider, Context context) {
        super(context);
        this.host = myPoolAdapterProvider;
    }

    @Override
    public BaseViewHolder<LpOperationViewItem> onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false, so the parent only supplies layout params and the new row is not
        // added to it here.
        View inflate = this.inflater.inflate(R.layout.item_lp_token_operation, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "contentView");
        LpListHolder r2 = new LpListHolder(inflate);
        return r2;
    }

    public final class LpListHolder extends BaseViewHolder<LpOperationViewItem> {
        // Lets click listeners reach the adapter and its hosting fragment.
        public final LpOperationAdapter outer = LpOperationAdapter.this;
        public final ImageView ivAdd;
        public final ImageView ivRemove;
        public final ImageView ivTokenA;
        public final ImageView ivTokenB;
        public final TextView tvLpToken;
        public final TextView tvValue;

        @Override
        public void initView(View view) {
            // Views are looked up in the constructor instead, so this override only checks its
            // argument.
            Intrinsics.checkNotNullParameter(view, "itemView");
        }

        public LpListHolder(View view) {
            super(view);
            // Each lookup is null-checked. A layout missing one of these ids fails when the holder
            // is created, not later in bind.
            View findViewById = view.findViewById(R.id.iv_token_a);
            Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById(R.id.iv_token_a)");
            this.ivTokenA = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.iv_token_b);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "contentView.findViewById(R.id.iv_token_b)");
            this.ivTokenB = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_lp_token);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "contentView.findViewById(R.id.tv_lp_token)");
            this.tvLpToken = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tv_value);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "contentView.findViewById(R.id.tv_value)");
            this.tvValue = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.iv_add);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "contentView.findViewById(R.id.iv_add)");
            this.ivAdd = (ImageView) findViewById5;
            View findViewById6 = view.findViewById(R.id.iv_remove);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "contentView.findViewById(R.id.iv_remove)");
            this.ivRemove = (ImageView) findViewById6;
        }

        @Override
        public void bind(LpOperationViewItem item, View view) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(view, "view");
            // isBlank treats empty and whitespace-only icon strings alike and falls back to the
            // default drawable. Setting an image in both branches keeps a recycled row from
            // showing the previous row's icon.
            if (!StringsKt.isBlank(item.tokenA.getIcon())) {
                Intrinsics.checkNotNullExpressionValue(Glide.with(LpOperationAdapter.this.host.outer).load(item.tokenA.getIcon()).into(this.ivTokenA), "Glide.with(this@Liquidit…          .into(ivTokenA)");
            } else {
                this.ivTokenA.setImageResource(R.drawable.ic_token_default);
            }
            if (!StringsKt.isBlank(item.tokenB.getIcon())) {
                Intrinsics.checkNotNullExpressionValue(Glide.with(LpOperationAdapter.this.host.outer).load(item.tokenB.getIcon()).into(this.ivTokenB), "Glide.with(this@Liquidit…          .into(ivTokenB)");
            } else {
                this.ivTokenB.setImageResource(R.drawable.ic_token_default);
            }
            TextView textView = this.tvLpToken;
            StringBuilder sb = new StringBuilder();
            // tokenA, the builder and the '/' character go to the helper; tokenB's symbol is then
            // appended to finish the pair label.
            StringHelper.appendTokenSymbolAndChar(item.tokenA, sb, '/');
            sb.append(item.tokenB.getSymbol());
            textView.setText(sb.toString());
            this.tvValue.setText(item.valueDesc);
            List<ConfirmViewItem> list = item.infoItems;
            // The detail listener captures the list, this holder, the row view and the item. It is
            // attached only when infoItems is non-null.
            if (list != null) {
                view.setOnClickListener(new ShowLpDetailClickListener(list, this, view, item));
            }
            // New listeners are created on every bind so that each captures the item this row
            // currently shows.
            this.ivAdd.setOnClickListener(new LpActionClickListener(0, this, item));
            this.ivRemove.setOnClickListener(new LpActionClickListener(1, this, item));
        }
    }
}
