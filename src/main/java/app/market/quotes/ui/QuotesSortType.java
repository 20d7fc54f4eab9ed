package app.market.quotes.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum QuotesSortType {
    /**
     * NONE and PAIR_ASC carry the same column and order. Queries built from them are still
     * unequal, because equality compares the enum.
     */
    NONE("id", "asc"),
    PAIR_ASC("id", "asc"),
    PAIR_DESC("id", "desc"),
    PRICE_ASC("price", "asc"),
    PRICE_DESC("price", "desc"),
    INCREASE_ASC("diff", " asc"),
    INCREASE_DESC("diff", "desc");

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
