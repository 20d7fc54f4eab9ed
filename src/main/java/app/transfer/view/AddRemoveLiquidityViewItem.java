/*
 * An immutable view item that pairs a TransRecord with preformatted operation, time, status and
 * value strings and an int status icon. It answers RecordViewItem's getRecord, getStatus and
 * getStatusIconRes from its own fields. equals, hashCode and toString all cover the six fields in
 * constructor order, so two items built from equal inputs compare equal and hash alike.
 */
package app.transfer.view;

import org.meltanor.common.app.data.TransRecord;

import kotlin.jvm.internal.Intrinsics;

public final class AddRemoveLiquidityViewItem extends RecordViewItem {
    public final String operationDesc;
    public final TransRecord record;
    public final String status;
    /**
     * A plain int. It is compared with == and added directly into the hash, with no null handling.
     */
    public final int statusIconRes;
    public final String time;
    public final String valueDesc;

    public AddRemoveLiquidityViewItem(TransRecord transRecord, String str, String str2, String str3, int i, String str4) {
        // Passes null to RecordViewItem. The record, status and icon served by the overridden
        // getters live in this class's own fields.
        super(null);
        // Every reference argument is checked before any field is set, so a built item never holds
        // null. The int icon needs no check.
        Intrinsics.checkNotNullParameter(transRecord, "record");
        Intrinsics.checkNotNullParameter(str, "operationDesc");
        Intrinsics.checkNotNullParameter(str2, "time");
        Intrinsics.checkNotNullParameter(str3, "status");
        Intrinsics.checkNotNullParameter(str4, "valueDesc");
        this.record = transRecord;
        this.operationDesc = str;
        this.time = str2;
        this.status = str3;
        this.statusIconRes = i;
        this.valueDesc = str4;
    }

    @Override
    public boolean equals(Object obj) {
        // The identity test comes first. Because the class is final, the instanceof test admits
        // only this exact type, so an item of another RecordViewItem subclass with identical
        // values is still unequal. The fields are compared in order, and the first mismatch stops
        // the comparison.
        if (this != obj) {
            if (obj instanceof AddRemoveLiquidityViewItem) {
                AddRemoveLiquidityViewItem addRemoveLiquidityViewItem = (AddRemoveLiquidityViewItem) obj;
                if (Intrinsics.areEqual(this.record, addRemoveLiquidityViewItem.record) && Intrinsics.areEqual(this.operationDesc, addRemoveLiquidityViewItem.operationDesc) && Intrinsics.areEqual(this.time, addRemoveLiquidityViewItem.time) && Intrinsics.areEqual(this.status, addRemoveLiquidityViewItem.status) && this.statusIconRes == addRemoveLiquidityViewItem.statusIconRes && Intrinsics.areEqual(this.valueDesc, addRemoveLiquidityViewItem.valueDesc)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public TransRecord getRecord() {
        // The getters return the stored references as they are, so the record here is the very
        // object passed to the constructor.
        return this.record;
    }

    @Override
    public String getStatus() {
        return this.status;
    }

    @Override
    public int getStatusIconRes() {
        return this.statusIconRes;
    }

    @Override
    public int hashCode() {
        // Fields are folded as h = h*31 + next, in constructor order. Two items that differ only
        // by 1 in statusIconRes have hashes 31 apart, because one more *31 follows before
        // valueDesc is added. Arithmetic wraps on int overflow.
        TransRecord transRecord = this.record;
        int i = (transRecord != null ? transRecord.hashCode() : 0) * 31;
        String str = this.operationDesc;
        int i1 = (i + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.time;
        int i2 = (i1 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.status;
        int i3 = ((i2 + (str3 != null ? str3.hashCode() : 0)) * 31 + this.statusIconRes) * 31;
        String str4 = this.valueDesc;
        return i3 + (str4 != null ? str4.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints "AddRemoveLiquidityViewItem(record=..., ..., valueDesc=...)" with every field in
        // constructor order, each through its own toString.
        StringBuilder builder = new StringBuilder("AddRemoveLiquidityViewItem(record=");
        builder.append(this.record);
        builder.append(", operationDesc=");
        builder.append(this.operationDesc);
        builder.append(", time=");
        builder.append(this.time);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(", statusIconRes=");
        builder.append(this.statusIconRes);
        builder.append(", valueDesc=");
        builder.append(this.valueDesc);
        builder.append(")");
        return builder.toString();
    }
}
