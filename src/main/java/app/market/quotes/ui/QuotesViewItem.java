/*
 * Immutable value for one row of the quotes lists: a pair's ids, display name, rate, 24h volume,
 * price, change and favourite flag, all read by the adapters' bind. equals, hashCode and toString
 * each cover all nine fields, so two items are equal only when every displayed value matches.
 */
package app.market.quotes.ui;

import kotlin.jvm.internal.Intrinsics;

public final class QuotesViewItem {
    public final long id;
    public final long idA;
    public final long idB;
    public final String renderName;
    public final double rate;
    /**
     * Shown by the adapters as an integer after truncation, so fractional volume never appears on
     * screen.
     */
    public final double value24;
    public final double price;
    /**
     * Its sign picks the badge colour in the adapters: zero or above versus below zero.
     */
    public final double diff;
    public final boolean favorite;

    public QuotesViewItem(long id, long idA, long idB, String renderName, double rate, double value24,
                          double price, double diff, boolean favorite) {
        this.id = id;
        this.idA = idA;
        this.idB = idB;
        this.renderName = renderName;
        this.rate = rate;
        this.value24 = value24;
        this.price = price;
        this.diff = diff;
        this.favorite = favorite;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof QuotesViewItem)) {
                return false;
            }
            QuotesViewItem other = (QuotesViewItem) obj;
            // Doubles compare via Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
            // unlike ==; items with diff 0.0 and -0.0 are unequal.
            if (this.id != other.id || this.idA != other.idA || this.idB != other.idB || !Intrinsics.areEqual(this.renderName, other.renderName) || Double.compare(this.rate, other.rate) != 0 || Double.compare(this.value24, other.value24) != 0 || Double.compare(this.price, other.price) != 0 || Double.compare(this.diff, other.diff) != 0 || this.favorite != other.favorite) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = Long.hashCode(this.id);
        // Each field folds in as hash * 31 + fieldHash in declaration order, with a null
        // renderName counted as 0; the next two lines continue the pattern through favorite, which
        // adds 1 or 0.
        int hashCode2 = ((((((hashCode * 31) + Long.hashCode(this.idA)) * 31) + Long.hashCode(this.idB)) * 31) + (this.renderName != null ? this.renderName.hashCode() : 0));
        int hashCode3 = (Double.hashCode(this.value24) + ((Double.hashCode(this.rate) + (hashCode2 * 31)) * 31));
        return (Double.hashCode(this.diff) + ((Double.hashCode(this.price) + (hashCode3 * 31)) * 31)) * 31 + (this.favorite ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("QuotesViewItem1(id=");
        builder.append(this.id);
        builder.append(", idA=");
        builder.append(this.idA);
        builder.append(", idB=");
        builder.append(this.idB);
        builder.append(", renderName=");
        builder.append(this.renderName);
        builder.append(", rate=");
        builder.append(this.rate);
        builder.append(", value24=");
        builder.append(this.value24);
        builder.append(", price=");
        builder.append(this.price);
        builder.append(", diff=");
        builder.append(this.diff);
        builder.append(", favorite=");
        builder.append(this.favorite);
        builder.append(")");
        return builder.toString();
    }
}
