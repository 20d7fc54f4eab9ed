/*
 * Shows the tokens that can be added or removed, one TokenAdded per row. update replaces the items
 * through setItems. createViewHolder inflates a row, and TokenViewHolder.bind fills in the icon,
 * symbol, address and add/remove button. Remote icons load through Glide, scoped to owner.outer
 * from the AdapterFactory. Each button gets a TokenToggleClickListener holding that row's item, so
 * whether a tap adds or removes is fixed at bind time.
 */
package app.addtoken.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.meltanor.walletv2.R;

import app.ui.BaseAdapter;
import app.ui.BaseViewHolder;
import com.bumptech.glide.Glide;
import kotlin.text.StringsKt;

public final class TokenAdapter extends BaseAdapter<TokenAdded> {
    public final AdapterFactory owner;

    @Override
    public BaseViewHolder<TokenAdded> createViewHolder(ViewGroup parent) {
        // false keeps the row unattached; the parent only provides layout parameters.
        final View contentView = inflater.inflate(R.layout.item_add_tokens, parent, false);
        return new TokenViewHolder(contentView);
    }

    public final class TokenViewHolder extends BaseViewHolder<TokenAdded> {
        public final TokenAdapter outer = TokenAdapter.this;
        public final ImageView tokenIcon;
        public final TextView symbolText;
        public final TextView addressText;
        public final ImageView addIcon;

        TokenViewHolder(View contentView) {
            super(contentView);
            this.tokenIcon = (ImageView) contentView.findViewById(R.id.iv_token);
            this.symbolText = (TextView) contentView.findViewById(R.id.tv_token);
            this.addressText = (TextView) contentView.findViewById(R.id.tv_address);
            this.addIcon = (ImageView) contentView.findViewById(R.id.iv_add);
        }

        @Override
        public void initView(View itemView) {
        }

        @Override
        public void bind(TokenAdded item, View view) {
            // A blank icon string, meaning empty or only whitespace, skips Glide and uses the
            // bundled default.
            if (!StringsKt.isBlank(item.token.getIcon())) {
                Glide.with(TokenAdapter.this.owner.outer).load(item.token.getIcon()).into(this.tokenIcon);
            } else {
                // Setting the default explicitly also clears any image left from an earlier item
                // bound to this row view.
                this.tokenIcon.setImageResource(R.drawable.ic_token_default);
            }

            this.symbolText.setText(item.token.getSymbol());
            this.addressText.setText(item.token.getAddress());
            // For example, an item with added true shows the remove icon and one with added false
            // shows the add icon.
            this.addIcon.setImageResource(item.added ? R.drawable.ic_remove_black : R.drawable.ic_add_black);
            // The listener is replaced on each bind so that it always holds the item currently
            // shown.
            this.addIcon.setOnClickListener(new TokenToggleClickListener(this, item));
        }
    }

    public TokenAdapter(AdapterFactory owner, Context context) {
        super(context);
        this.owner = owner;
    }

    public TokenAdapter(AddTokenFragment fragment, Context context) {
        this(new AdapterFactory(fragment), context);
    }

    /** Shows these tokens in place of the current ones. */
    public final void update(java.util.List<TokenAdded> tokens) {
        setItems(tokens);
    }
}
