/*
 * Binds each priced token into a row showing its icon, its symbol, the fee converted into that
 * token with its dollar value, and a check mark on the selected token. Every row reads the fee and
 * the current selection from the dialog through the adapter provider. Row taps go to
 * TokenClickListener, which changes the selection and redraws all rows.
 */
package j.a.a.b.feeselect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.utils.AppUtils;
import app.ui.BaseAdapter;
import app.ui.BaseViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.meltanor.common.app.data.TokenWithPrice;
import org.meltanor.walletv2.R;

import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.Glide;

public final class TokenAdapter extends BaseAdapter<TokenWithPrice> {
    /**
     * The route back to the dialog: adapterProvider.dialog supplies the fee, the selection and the
     * scope for image loading.
     */
    public final FeeSelectDialog.AdapterProvider adapterProvider;

    public final class PriceViewHolder extends BaseViewHolder<TokenWithPrice> {
        public final ImageView tokenIcon;
        public final TextView tokenSymbol;
        public final TextView tokenValue;
        public final ImageView selectedIcon;
        public final TokenAdapter adapter;

        /**
         * Views are looked up once here, which is why initView is left empty.
         */
        public PriceViewHolder(TokenAdapter tokenAdapter, View view) {
            super(view);
            this.adapter = tokenAdapter;
            View findViewById = view.findViewById(R.id.iv_token);
            Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById(R.id.iv_token)");
            this.tokenIcon = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_token);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "contentView.findViewById(R.id.tv_token)");
            this.tokenSymbol = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_value);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "contentView.findViewById(R.id.tv_value)");
            this.tokenValue = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.iv_select);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "contentView.findViewById(R.id.iv_select)");
            this.selectedIcon = (ImageView) findViewById4;
        }

        @Override
        public void initView(View view) {
            Intrinsics.checkNotNullParameter(view, "itemView");
        }

        @Override
        public void refreshView(TokenWithPrice tokenWithPrice, View view) {
            Intrinsics.checkNotNullParameter(tokenWithPrice, "item");
            Intrinsics.checkNotNullParameter(view, "view");
            // Uses the dialog fragment as the Glide scope, so image loading follows the fragment's
            // lifecycle.
            Glide.with(this.adapter.adapterProvider.dialog).load(tokenWithPrice.getIcon()).into(this.tokenIcon);
            this.tokenSymbol.setText(tokenWithPrice.getSymbol());
            // fee expressed in this token, followed by its dollar value
            BigDecimal divide = this.adapter.adapterProvider.dialog.feeValue.divide(tokenWithPrice.getPriceDecimal(), 6, RoundingMode.HALF_DOWN);
            // The fee is divided by the token price to 6 decimals with HALF_DOWN rounding: a fee
            // of 1.5 and a price of 3 give 0.500000, which toPlainString prints without an
            // exponent. Prices here are all above zero because the dialog filtered the tokens.
            this.tokenValue.setText(divide.toPlainString() + "($" + AppUtils.formatRoundedDefault$default(this.adapter.adapterProvider.dialog.feeValue, 2, null, 2) + ")");
            // 0 is VISIBLE and 4 is INVISIBLE, so unselected rows keep the icon's space.
            // selectedToken is set here, because rows exist only when at least one priced token
            // exists.
            this.selectedIcon.setVisibility(this.adapter.adapterProvider.dialog.selectedToken.getId() == tokenWithPrice.getId() ? 0 : 4);
            // A new listener on each bind ties the tap to the token shown now, because holders are
            // reused.
            view.setOnClickListener(new TokenClickListener(this, tokenWithPrice));
        }
    }

    public TokenAdapter(FeeSelectDialog.AdapterProvider adapterProvider, Context context) {
        super(context);
        this.adapterProvider = adapterProvider;
    }

    @Override
    public BaseViewHolder<TokenWithPrice> onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated without attaching; the list attaches the row itself.
        View inflate = this.inflater.inflate(R.layout.item_fee_token_select, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "contentView");
        return new PriceViewHolder(this, inflate);
    }
}
