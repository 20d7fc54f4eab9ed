/*
 * Binds QuotesViewItem values into item_quotes_item rows for a BaseAdapter-backed list, the same
 * way for the market-quotes screen. createViewHolder inflates one row and returns an anonymous
 * holder that finds its seven views once in its initializer; bind refills them from an item
 * whenever the row is shown. bind takes the 24h-volume label from the owner's fragment and sets an
 * ItemClickListener on the star icon (code 0) and on the whole row (code 1), each holding the
 * holder and the item.
 */
package app.market.quotes.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.utils.AppUtils;
import app.ui.BaseAdapter;
import app.ui.BaseViewHolder;

import org.meltanor.walletv2.R;

import unnamed.ItemClickListener;

public final class QuotesAdapterAlt extends BaseAdapter<QuotesViewItem> {

    /**
     * bind dereferences owner.fragment on every call, so it must be non-null before the first row
     * is bound.
     */
    public final MarketQuotesFragment.ViewModelFactorySupplier owner;

    public QuotesAdapterAlt(MarketQuotesFragment.ViewModelFactorySupplier viewModelFactorySupplier, Context context) {
        super(context);
        this.owner = viewModelFactorySupplier;
    }

    @Override // BaseAdapter
    public BaseViewHolder<QuotesViewItem> createViewHolder(final ViewGroup viewGroup) {
        // Inflated unattached: the parent only provides layout params, and a holder's view must
        // not already sit in the parent.
        View contentView = this.inflater.inflate(R.layout.item_quotes_item, viewGroup, false);
        return new BaseViewHolder<QuotesViewItem>(contentView) {

            public final TextView coinText;
            public final ImageView starIcon;
            public final TextView referenceText;
            public final TextView tradingDescText;
            public final TextView latestPriceText;
            public final TextView latestPriceDescText;
            public final TextView increaseText;

            {
                // Runs once per holder so bind does no lookups; a view of the wrong type throws
                // ClassCastException here, and a missing id shows up later as NullPointerException
                // in bind.
                View starView = contentView.findViewById(R.id.iv_star);
                this.starIcon = (ImageView) starView;
                View coinView = contentView.findViewById(R.id.tv_quotes_coin);
                this.coinText = (TextView) coinView;
                View referenceView = contentView.findViewById(R.id.tv_quotes_reference);
                this.referenceText = (TextView) referenceView;
                View tradingDescView = contentView.findViewById(R.id.tv_quotes_trading_desc);
                this.tradingDescText = (TextView) tradingDescView;
                View latestPriceView = contentView.findViewById(R.id.tv_quotes_latest_price);
                this.latestPriceText = (TextView) latestPriceView;
                View latestPriceDescView = contentView.findViewById(R.id.tv_quotes_latest_price_desc);
                this.latestPriceDescText = (TextView) latestPriceDescView;
                View increaseView = contentView.findViewById(R.id.tv_quotes_increase);
                this.increaseText = (TextView) increaseView;
            }

            // Left empty because bind overwrites every view state and listener it touches on
            // reuse.
            @Override // BaseViewHolder
            public void recycle(View view) {
            }

            @Override // BaseViewHolder
            public void bind(QuotesViewItem data, View view) {
                QuotesViewItem quotesViewItem = data;
                starIcon.setActivated(quotesViewItem.favorite);
                coinText.setText(quotesViewItem.renderName);
                // Cleared on each bind so a reused row keeps no stale reference text.
                referenceText.setText("");
                TextView textView = tradingDescText;
                // The int cast drops the fraction, e.g. 98765.4 shows as 98765; values past
                // Integer.MAX_VALUE clamp to it and NaN becomes 0.
                textView.setText(owner.fragment.getString(R.string.volume_24h) + " " + ((int) quotesViewItem.value24));
                latestPriceText.setText(String.valueOf(AppUtils.roundDouble(quotesViewItem.rate, 6)));
                latestPriceDescText.setText(AppUtils.formatDollar(quotesViewItem.price));
                increaseText.setText(AppUtils.formatPercent(quotesViewItem.diff, 2, true));
                // Non-negative change gets bg_rect_red, negative gets bg_rect_green: diff 0.0
                // gives red, -2.1 gives green.
                increaseText.setBackgroundResource(quotesViewItem.diff >= 0 ? R.drawable.bg_rect_red : R.drawable.bg_rect_green);
                // A fresh listener per bind binds the current item, so a recycled row never
                // reports the item it showed before.
                starIcon.setOnClickListener(new ItemClickListener(0, this, quotesViewItem));
                starIcon.setImageResource(quotesViewItem.favorite ? R.drawable.ic_star_selected : R.drawable.ic_star_unselected);
                // The row click uses the same listener class with code 1 and the same holder and
                // item as the star.
                view.setOnClickListener(new ItemClickListener(1, this, quotesViewItem));
            }
        };
    }
}
