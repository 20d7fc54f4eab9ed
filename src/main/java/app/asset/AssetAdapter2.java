/*
 * Fills the item_l2_asset rows of the asset list. onCreateViewHolder inflates a row and builds an
 * anonymous holder that looks up its six views once. Each bind fills in network, amount and dollar
 * value, then branches on the AssetItem type: a TokenBalance shows one icon and its symbol, and an
 * LpBalance shows both token icons and a pair label. Icons load through Glide tied to the owner's
 * fragment, and every bind sets a fresh click listener on the row.
 */
package app.asset;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.BaseAdapter;
import app.ui.BaseViewHolder;
import app.repository.AssetItem;
import app.repository.LpBalance;
import app.repository.TokenBalance;
import app.utils.AppUtils;
import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.meltanor.common.app.data.Token;
import org.meltanor.walletv2.R;
import text.format.StringHelper;
import unnamed.AssetClickListener;

public final class AssetAdapter2 extends BaseAdapter<AssetViewItem> {
    /**
     * Its fragment field is the lifecycle that Glide loads are bound to, so the loads stop with
     * that fragment.
     */
    public final AdapterFactory owner;

    public AssetAdapter2(AdapterFactory owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public BaseViewHolder<AssetViewItem> onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing false inflates the row with the parent's layout params but leaves attaching the
        // row to the list itself.
        View contentView = inflater.inflate(R.layout.item_l2_asset, parent, false);
        Intrinsics.checkNotNullExpressionValue(contentView, "contentView");
        return new BaseViewHolder<AssetViewItem>(contentView) {
            public final ImageView ivToken;
            public final ImageView ivTokenB;
            public final TextView tvToken;
            public final TextView tvNetwork;
            public final TextView tvAmount;
            public final TextView tvLegalCurrency;

            {
                // Each lookup runs once per holder. A missing id fails here with a
                // NullPointerException from the Kotlin check, and a view of another type fails
                // with a ClassCastException.
                View view = contentView.findViewById(R.id.iv_token);
                Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.iv_token)");
                this.ivToken = (ImageView) view;
                view = contentView.findViewById(R.id.iv_token_b);
                Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.iv_token_b)");
                this.ivTokenB = (ImageView) view;
                view = contentView.findViewById(R.id.tv_token);
                Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.tv_token)");
                this.tvToken = (TextView) view;
                view = contentView.findViewById(R.id.tv_network);
                Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.tv_network)");
                this.tvNetwork = (TextView) view;
                view = contentView.findViewById(R.id.tv_amount);
                Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.tv_amount)");
                this.tvAmount = (TextView) view;
                view = contentView.findViewById(R.id.tv_legal_currency);
                Intrinsics.checkNotNullExpressionValue(view, "contentView.findViewById(R.id.tv_legal_currency)");
                this.tvLegalCurrency = (TextView) view;
            }

            @Override
            public void bind(AssetViewItem item, View view) {
                Intrinsics.checkNotNullParameter(item, "item");
                Intrinsics.checkNotNullParameter(view, "view");
                String network = item.network;
                AssetItem asset = item.balance;
                this.tvNetwork.setText(network);
                // The amount is formatted with 6 as its second argument and the dollar value with
                // 2. These lines run for every item type, including types that the branches below
                // skip.
                this.tvAmount.setText(AppUtils.formatRoundedDefault(asset.getAmountDecimal(), 6, null, 2));
                // The dollar text is a '$' followed by the formatted value, so a formatted 12.50
                // becomes "$12.50".
                this.tvLegalCurrency.setText(StringHelper.newBuilderWithChar('$').append(AppUtils.formatRoundedDefault(asset.getValue(), 2, null, 2)).toString());
                View.OnClickListener clickListener;
                if (asset instanceof TokenBalance) {
                    Token token = ((TokenBalance) asset).token;
                    // Holders are reused between token rows and LP rows, so each branch sets the
                    // second icon's visibility itself: GONE here and VISIBLE in the LP branch.
                    this.ivTokenB.setVisibility(View.GONE);
                    // An icon string that is empty or only whitespace falls back to
                    // ic_token_default instead of a Glide load.
                    if (!StringsKt.isBlank(token.getIcon())) {
                        Glide.with(AssetAdapter2.this.owner.fragment).load(token.getIcon()).into(this.ivToken);
                    } else {
                        this.ivToken.setImageResource(R.drawable.ic_token_default);
                    }
                    this.tvToken.setText(token.getSymbol());
                    clickListener = new AssetClickListener(0, this, token);
                } else {
                    // Any other AssetItem type returns here, after network, amount and value are
                    // set but before the icons, symbol or click listener change.
                    if (!(asset instanceof LpBalance)) {
                        return;
                    }
                    LpBalance lpBalance = (LpBalance) asset;
                    Token tokenA = lpBalance.tokenA;
                    Token tokenB = lpBalance.tokenB;
                    if (!StringsKt.isBlank(tokenA.getIcon())) {
                        Glide.with(AssetAdapter2.this.owner.fragment).load(tokenA.getIcon()).into(this.ivToken);
                    } else {
                        this.ivToken.setImageResource(R.drawable.ic_token_default);
                    }
                    this.ivTokenB.setVisibility(View.VISIBLE);
                    if (!StringsKt.isBlank(tokenB.getIcon())) {
                        Glide.with(AssetAdapter2.this.owner.fragment).load(tokenB.getIcon()).into(this.ivTokenB);
                    } else {
                        this.ivTokenB.setImageResource(R.drawable.ic_token_default);
                    }
                    // The pair label joins both symbols with a slash, so symbols X and Y give
                    // "X/Y".
                    this.tvToken.setText(tokenA.getSymbol() + '/' + tokenB.getSymbol());
                    // Type 1 passes the whole LpBalance, whereas type 0 above passes only the
                    // single Token.
                    clickListener = new AssetClickListener(1, this, asset);
                }
                view.setOnClickListener(clickListener);

            }

            // Only checks the argument; nothing is released when the row is recycled.
            public void onViewRecycled(View nestedItemView) {
                Intrinsics.checkNotNullParameter(nestedItemView, "itemView");
            }

        };
    }
}
