/*
 * Holds one quotes query, a sort type plus a search string, with the sort's column and order
 * copied out at construction for callers that need them as plain strings. The masked constructor
 * fills defaults for the fields whose bits are set, and equality, hashing and toString consider
 * only sortType and search.
 */
package app.market.quotes.ui;

import kotlin.jvm.internal.Intrinsics;

public final class QuotesQuery {

    public final String column;
    public final String order;
    public final String search;
    public final QuotesSortType sortType;

    public QuotesSortType getSortType() {
        return sortType;
    }

    public String getSearch() {
        return search;
    }

    public QuotesQuery(QuotesSortType quotesSortType, String search) {
        this.sortType = quotesSortType;
        this.search = search;
        // Reads from the sort type directly, so passing a null sort type here throws
        // NullPointerException.
        this.column = quotesSortType.column;
        this.order = quotesSortType.order;
    }

    public QuotesQuery() {
        // Mask 3 sets both bits, giving sortType NONE (column id, order asc) and an empty search.
        this(null, null, 3);
    }

    // Bit 1 of the mask selects the default sort type, bit 2 the default (empty) search.
    public QuotesQuery(QuotesSortType quotesSortType, String search, int i) {
        // Example: mask 1 with (PRICE_DESC, "btc") yields (NONE, "btc"); mask 0 keeps both
        // arguments unchanged.
        this((i & 1) != 0 ? QuotesSortType.NONE : quotesSortType, (i & 2) != 0 ? "" : search);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof QuotesQuery)) {
                return false;
            }
            QuotesQuery quotesQuery = (QuotesQuery) obj;
            // column and order are left out because they follow from sortType.
            if (!Intrinsics.areEqual(this.sortType, quotesQuery.sortType) || !Intrinsics.areEqual(this.search, quotesQuery.search)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        QuotesSortType quotesSortType = this.sortType;
        int i = 0;
        // Null-safe: a null field counts as 0, giving 31 * hash(sortType) + hash(search).
        int hashCode = (quotesSortType != null ? quotesSortType.hashCode() : 0) * 31;
        String str = this.search;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("QuotesQuery(sortType=");
        builder.append(this.sortType);
        builder.append(", search=");
        builder.append(this.search);
        builder.append(")");
        return builder.toString();
    }
}
