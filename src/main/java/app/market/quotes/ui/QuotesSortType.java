/*
 * Lists the quote sort orders, each carrying the column name and asc or desc direction that
 * QuotesQuery copies out at construction. The static aliases give the favourites screen's names
 * for six of the constants, and the companion holds no members.
 */
package app.market.quotes.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum QuotesSortType {
    /**
     * NONE and PAIR_ASC carry identical column and order, so both sort by id ascending, yet they
     * stay distinct values under QuotesQuery equality.
     */
    NONE("id", "asc"),
    PAIR_ASC("id", "asc"),
    PAIR_DESC("id", "desc"),
    PRICE_ASC("price", "asc"),
    PRICE_DESC("price", "desc"),
    INCREASE_ASC("diff", "asc"),
    INCREASE_DESC("diff", "desc");

    // The favourites screen's names for the same orders: by pair name, price, and 24h change.
    public static final QuotesSortType ASC_NAME = PAIR_ASC;
    public static final QuotesSortType DESC_NAME = PAIR_DESC;
    public static final QuotesSortType ASC_PRICE = PRICE_ASC;
    public static final QuotesSortType DESC_PRICE = PRICE_DESC;
    public static final QuotesSortType ASC_CHANGES = INCREASE_ASC;
    public static final QuotesSortType DESC_CHANGES = INCREASE_DESC;

    /**
     * Companion has no members; only this single shared instance exists.
     */
    public static final QuotesSortTypeCompanion Companion = new QuotesSortTypeCompanion(null);
    public final String column;
    public final String order;

    private QuotesSortType(String column, String order) {
        this.column = column;
        this.order = order;
    }

    public static final class QuotesSortTypeCompanion {
        public QuotesSortTypeCompanion(DefaultConstructorMarker marker) {
        }
    }
}
