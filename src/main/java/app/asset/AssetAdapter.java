/*
 * Binds the asset rows of the layer 2 list: each AssetViewItem supplies a network name and a
 * balance, and the view holder fills the amount, dollar value, icons and symbol from them. Token
 * balances show one icon and open the token's records page on click; LP balances show the icons of
 * both tokens and a pair symbol. Glide loads the icons tied to the fragment reached through the
 * factory, and the click listeners reach the activity through that same fragment.
 */
package app.asset;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.meltanor.common.app.data.Token;
import org.meltanor.walletv2.R;

import app.utils.AppUtils;
import app.repository.AssetItem;
import app.repository.LpBalance;
import app.repository.TokenBalance;
import app.ui.BaseAdapter;
import app.ui.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlin.text.StringsKt;

public final class AssetAdapter extends BaseAdapter<AssetViewItem> {
    /**
     * Source of the fragment for Glide and for the click listeners; set once in the constructor.
     */
    public final AssetL1AdapterFactory factory;

    @Override
    public BaseViewHolder<AssetViewItem> onCreateViewHolder(ViewGroup parent) {
        // Inflated without attaching, since the RecyclerView attaches the row itself.
        View contentView = inflater.inflate(R.layout.item_l2_asset, parent, false);
        return new AssetViewHolder(contentView);
    }

    public final class AssetViewHolder extends BaseViewHolder<AssetViewItem> {
        // Owning adapter, read by the item click listeners
        public final AssetAdapter adapter = AssetAdapter.this;
        public final ImageView ivToken, ivTokenB;
        public final TextView tvToken, tvNetwork, tvAmount, tvLegalCurrency;

        AssetViewHolder(View contentView) {
            super(contentView);
            this.ivToken = (ImageView)contentView.findViewById(R.id.iv_token);
            this.ivTokenB = (ImageView)contentView.findViewById(R.id.iv_token_b);
            this.tvToken = (TextView)contentView.findViewById(R.id.tv_token);
            this.tvNetwork = (TextView)contentView.findViewById(R.id.tv_network);
            this.tvAmount = (TextView)contentView.findViewById(R.id.tv_amount);
            this.tvLegalCurrency = (TextView)contentView.findViewById(R.id.tv_legal_currency);
        }

        @Override
        public void initView(View itemView) {
        }

        @Override
        public void bind(AssetViewItem item, View view) {
            AssetViewItem it = (AssetViewItem)item;
            String network = it.network;
            AssetItem item2 = it.balance;
            this.tvNetwork.setText(network);
            TextView amountView = this.tvAmount;
            // The amount is formatted with 6 passed for the rounding; the trailing null and 2 are
            // the default-argument form of the call.
            String amount = AppUtils.formatRoundedDefault$default(item2.getAmountDecimal(), 6, null, 2);
            amountView.setText(amount);
            // The dollar text is '$' followed by the value formatted with 2 passed for the
            // rounding.
            StringBuilder legalBuilder = new StringBuilder();
            legalBuilder.append('$');
            legalBuilder.append(AppUtils.formatRoundedDefault$default(item2.getValue(), 2, null, 2));
            this.tvLegalCurrency.setText(legalBuilder.toString());
            if (item2 instanceof TokenBalance) {
                Token token = ((TokenBalance)item2).token;
                // GONE: token rows show a single icon.
                this.ivTokenB.setVisibility(View.GONE);
                // A blank icon URL skips Glide and sets the default image, so a recycled row never
                // keeps the icon of the item it showed before.
                if (!StringsKt.isBlank(token.getIcon())) {
                    ((RequestBuilder) Glide.with(AssetAdapter.this.factory.fragment).load(token.getIcon()).placeholder(R.drawable.ic_token_default)).into(this.ivToken);
                } else {
                    ImageView iconView = this.ivToken;
                    iconView.setImageResource(R.drawable.ic_token_default);
                }

                this.tvToken.setText(token.getSymbol());
                // A new listener is set on each bind and holds this row's token, so a recycled row
                // opens the token it shows now.
                view.setOnClickListener(new TokenItemClickListener(this, token));
            } else if (item2 instanceof LpBalance) {
                LpBalance balance = (LpBalance)item2;
                Token tokenA = balance.tokenA;
                Token tokenB = balance.tokenB;
                if (!StringsKt.isBlank(tokenA.getIcon())) {
                    Glide.with(AssetAdapter.this.factory.fragment).load(tokenA.getIcon()).into(this.ivToken);
                } else {
                    ImageView iconView = this.ivToken;
                    iconView.setImageResource(R.drawable.ic_token_default);
                }

                // This must be set back to VISIBLE on every LP bind, because token rows hide it
                // and rows are recycled.
                this.ivTokenB.setVisibility(View.VISIBLE);
                if (!StringsKt.isBlank(tokenB.getIcon())) {
                    Glide.with(AssetAdapter.this.factory.fragment).load(tokenB.getIcon()).into(this.ivTokenB);
                } else {
                    // With no icon for the second token, the second image is hidden and the row
                    // shows a single icon.
                    this.ivTokenB.setVisibility(View.GONE);
                    ImageView iconBView = this.ivTokenB;
                    iconBView.setImageResource(R.drawable.ic_token_default);
                }

                TextView symbolView = this.tvToken;
                // Pair symbol; for example, tokens X and Y give "X/Y".
                symbolView.setText(tokenA.getSymbol() + '/' + tokenB.getSymbol());
                view.setOnClickListener(new LpTokenClickListener(this));
            }

        }
    }

    public AssetAdapter(AssetL1AdapterFactory factory, Context context) {
        super(context);
        this.factory = factory;
    }
}
