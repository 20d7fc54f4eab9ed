/*
 * An immutable value object holding what the remove-liquidity confirmation step shows: the meta,
 * the chosen percentage, the two token amounts and the removal amount. The constructor rejects
 * nulls. equals, hashCode and toString cover all five fields in the same order, so two instances
 * count as equal only when every field matches.
 */
package app.liquidity.ui;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;
import text.format.StringHelper;

public final class RemoveLiquidityConfirmData {

    public final RemoveLiquidityMeta meta;

    public final BigDecimal percentage;

    public final BigDecimal amountADecimal;

    public final BigDecimal amountBDecimal;

    public final BigDecimal removeAmountDecimal;

    public RemoveLiquidityConfirmData(
            RemoveLiquidityMeta meta,
            BigDecimal percentage,
            BigDecimal amountADecimal,
            BigDecimal amountBDecimal,
            BigDecimal removeAmountDecimal
    ) {
        // Each argument is checked before it is assigned, and Kotlin's check throws naming the
        // parameter. Because the fields are final and only set here, they are always non-null
        // afterwards.
        Intrinsics.checkNotNullParameter(meta, "meta");
        Intrinsics.checkNotNullParameter(percentage, "percentage");
        Intrinsics.checkNotNullParameter(amountADecimal, "amountADecimal");
        Intrinsics.checkNotNullParameter(amountBDecimal, "amountBDecimal");
        Intrinsics.checkNotNullParameter(removeAmountDecimal, "removeAmountDecimal");
        this.meta = meta;
        this.percentage = percentage;
        this.amountADecimal = amountADecimal;
        this.amountBDecimal = amountBDecimal;
        this.removeAmountDecimal = removeAmountDecimal;
    }


    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RemoveLiquidityConfirmData) {
                RemoveLiquidityConfirmData data = (RemoveLiquidityConfirmData) other;
                // BigDecimal.equals also compares scale. So a percentage of 0.5 and one of 0.50
                // make two otherwise identical objects unequal.
                if (Intrinsics.areEqual(meta, data.meta) && Intrinsics.areEqual(percentage, data.percentage) && Intrinsics.areEqual(amountADecimal, data.amountADecimal) && Intrinsics.areEqual(amountBDecimal, data.amountBDecimal) && Intrinsics.areEqual(removeAmountDecimal, data.removeAmountDecimal)) {
                    return true;
                }
            }
            return false;
        } else
            return true;
    }


    /**
     * The hash folds each field in with the multiplier 31, giving ((((meta*31 + percentage)*31 +
     * amountA)*31 + amountB)*31 + removeAmount). Int overflow simply wraps. It uses the same
     * fields as equals, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        RemoveLiquidityMeta meta = this.meta;
        int hashCode = (meta != null ? meta.hashCode() : 0) * 31;
        BigDecimal bigDecimal = this.percentage;
        int hashCode2 = (hashCode + (bigDecimal != null ? bigDecimal.hashCode() : 0)) * 31;
        BigDecimal bigDecimal2 = this.amountADecimal;
        int hashCode3 = (hashCode2 + (bigDecimal2 != null ? bigDecimal2.hashCode() : 0)) * 31;
        BigDecimal bigDecimal3 = this.amountBDecimal;
        int hashCode4 = (hashCode3 + (bigDecimal3 != null ? bigDecimal3.hashCode() : 0)) * 31;
        BigDecimal bigDecimal4 = this.removeAmountDecimal;
        return hashCode4 + (bigDecimal4 != null ? bigDecimal4.hashCode() : 0);
    }


    @Override
    public String toString() {
        // This produces text of the form Prefix(meta=..., percentage=..., amountADecimal=...,
        // amountBDecimal=..., removeAmountDecimal=...), with each value rendered by its own
        // toString.
        StringBuilder sb = StringHelper.newBuilderWithString("RemoveLiquidityConformData(meta=");
        sb.append(meta);
        sb.append(", percentage=");
        sb.append(percentage);
        sb.append(", amountADecimal=");
        sb.append(amountADecimal);
        sb.append(", amountBDecimal=");
        sb.append(amountBDecimal);
        sb.append(", removeAmountDecimal=");
        sb.append(removeAmountDecimal);
        sb.append(")");
        return sb.toString();
    }
}
