/*
 * Immutable row model pairing a record's view item with two icon URLs, an operation label and a
 * color resource id for its status, with value equality. Every reference field is checked non-null
 * in the constructor. equals, hashCode and toString cover the same five fields, so two rows with
 * equal fields compare and hash alike.
 */
package app.transactions.records;

import app.transfer.view.AddRemoveLiquidityViewItem;
import kotlin.jvm.internal.Intrinsics;

public final class AddRemoveRecordWithIcon {

    public final AddRemoveLiquidityViewItem viewItem;
    public final String iconA;
    public final String iconB;
    public final String operation;
    /**
     * A color resource id, not a color value; the holder resolves it through the activity's
     * resources.
     */
    public final int statusColorRes;

    public AddRemoveRecordWithIcon(AddRemoveLiquidityViewItem viewItem, String iconA, String iconB, String operation, int statusColorRes) {
        Intrinsics.checkNotNullParameter(viewItem, "viewItem");
        Intrinsics.checkNotNullParameter(iconA, "iconA");
        Intrinsics.checkNotNullParameter(iconB, "iconB");
        Intrinsics.checkNotNullParameter(operation, "operation");
        this.viewItem = viewItem;
        this.iconA = iconA;
        this.iconB = iconB;
        this.operation = operation;
        this.statusColorRes = statusColorRes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AddRemoveRecordWithIcon)) return false;
        AddRemoveRecordWithIcon o = (AddRemoveRecordWithIcon) other;
        return Intrinsics.areEqual(viewItem, o.viewItem)
                && Intrinsics.areEqual(iconA, o.iconA)
                && Intrinsics.areEqual(iconB, o.iconB)
                && Intrinsics.areEqual(operation, o.operation)
                && statusColorRes == o.statusColorRes
                ;
    }

    @Override
    public int hashCode() {
        int result = viewItem != null ? viewItem.hashCode() : 0;
        result = 31 * result + (iconA != null ? iconA.hashCode() : 0);
        result = 31 * result + (iconB != null ? iconB.hashCode() : 0);
        result = 31 * result + (operation != null ? operation.hashCode() : 0);
        // Fields fold in with 31: hashes 1, 2, 3, 4 and color id 5 give ((1*31+2)*31+3)*31+4 =
        // 31810, then 31810*31+5 = 986115; larger values wrap around in int.
        result = 31 * result + statusColorRes;
        return result;
    }

    @Override
    public String toString() {
        return "AddRemoveRecordWithIcon(viewItem=" + viewItem
                + ", iconA=" + iconA + ", iconB=" + iconB + ", operation=" + operation
                + ", statusColorRes=" + statusColorRes
                + ")"
                ;
    }

}
