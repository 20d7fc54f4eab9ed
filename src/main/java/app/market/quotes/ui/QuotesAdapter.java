/*
 * Turns QuotesViewItem values into rows of the item_quotes_item layout for a BaseAdapter-backed
 * list. createViewHolder inflates one row and returns an anonymous holder that looks up its seven
 * views once, in its initializer; bind then refills them from an item each time the row is shown.
 * bind reads the owner's fragment to resolve the 24h-volume label and attaches a
 * FavoriteQuoteClickListener to the star icon (code 0) and to the whole row (code 1), each given
 * the holder and the item.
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

import unnamed.FavoriteQuoteClickListener;

public final class QuotesAdapter extends BaseAdapter<QuotesViewItem> {

    /**
     * bind reads owner.fragment on every call, so that fragment must be set before any row is
     * bound.
     */
    public final QuotesFragment.AdapterProvider owner;

    public QuotesAdapter(QuotesFragment.AdapterProvider adapterProvider, Context context) {
        super(context);
        this.owner = adapterProvider;
    }

    @Override // BaseAdapter
    public BaseViewHolder<QuotesViewItem> createViewHolder(final ViewGroup viewGroup) {
        // attachToRoot is false: the parent only supplies layout params and the row is returned
        // unattached, as a holder's view must be.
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
                // Runs once per holder, so lookups cost nothing per bind; a view of the wrong type
                // fails here with ClassCastException, while a missing id surfaces later as
                // NullPointerException in bind.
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

            // Nothing to release on reuse, because bind overwrites every text, background and
            // listener it sets.
            @Override // BaseViewHolder
            public void recycle(View view) {
            }

            @Override // BaseViewHolder
            public void bind(QuotesViewItem data, View view) {
                QuotesViewItem quotesViewItem = data;
                starIcon.setActivated(quotesViewItem.favorite);
                coinText.setText(quotesViewItem.renderName);
                // Cleared on each bind so a reused row shows no leftover reference text.
                referenceText.setText("");
                TextView textView = tradingDescText;
                // The int cast truncates toward zero, e.g. 1234.9 shows as 1234; values above
                // Integer.MAX_VALUE clamp to it and NaN shows 0.
                textView.setText(owner.fragment.getString(R.string.volume_24h) + " " + ((int) quotesViewItem.value24));
                latestPriceText.setText(String.valueOf(AppUtils.roundDouble(quotesViewItem.rate, 6)));
                latestPriceDescText.setText(AppUtils.formatDollar(quotesViewItem.price));
                increaseText.setText(AppUtils.formatPercent(quotesViewItem.diff, 2, true));
                // Zero or positive change gets bg_rect_red, negative gets bg_rect_green: diff 0.0
                // gives red, -0.5 gives green.
                increaseText.setBackgroundResource(quotesViewItem.diff >= 0 ? R.drawable.bg_rect_red : R.drawable.bg_rect_green);
                // A new listener per bind captures the current item, so a recycled row never acts
                // on the item it showed before.
                starIcon.setOnClickListener(new FavoriteQuoteClickListener(0, this, quotesViewItem));
                starIcon.setImageResource(quotesViewItem.favorite ? R.drawable.ic_star_selected : R.drawable.ic_star_unselected);
                // The row's own click uses the same listener class with code 1, carrying the same
                // holder and item as the star.
                view.setOnClickListener(new FavoriteQuoteClickListener(1, this, quotesViewItem));
            }
        };
    }
}
