/*
 * An immutable view item with the same six-field shape as DepositWithdrawViewItem: a TransRecord,
 * operation, time, status and amount strings, and an int status icon. It answers RecordViewItem's
 * getters from these fields. equals, hashCode and toString cover all six fields in constructor
 * order.
 */
package app.transfer.view;

import org.meltanor.common.app.data.TransRecord;

import kotlin.jvm.internal.Intrinsics;

public final class SwapRecordViewItem extends RecordViewItem {
    /**
     * Placed after the icon, so it is the last term compared in equals and the last term added in
     * the hash.
     */
    public final String amountDesc;
    public final String operationDesc;
    public final TransRecord record;
    public final String status;
    public final int statusIconRes;
    public final String time;

    public SwapRecordViewItem(TransRecord transRecord, String str, String str2, String str3, int i, String str4) {
        // Passes null to RecordViewItem. The getters below serve this class's own record, status
        // and icon.
        super(null);
        // Each reference argument is checked before any field is set, so no field is null once
        // construction succeeds.
        Intrinsics.checkNotNullParameter(transRecord, "record");
        Intrinsics.checkNotNullParameter(str, "operationDesc");
        Intrinsics.checkNotNullParameter(str2, "time");
        Intrinsics.checkNotNullParameter(str3, "status");
        Intrinsics.checkNotNullParameter(str4, "amountDesc");
        this.record = transRecord;
        this.operationDesc = str;
        this.time = str2;
        this.status = str3;
        this.statusIconRes = i;
        this.amountDesc = str4;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity gives true. Otherwise the class test admits only SwapRecordViewItem, so a
        // DepositWithdrawViewItem with the very same values is unequal. All six fields are then
        // compared in order.
        if (this != obj) {
            if (obj instanceof SwapRecordViewItem) {
                SwapRecordViewItem swapRecordViewItem = (SwapRecordViewItem) obj;
                if (Intrinsics.areEqual(this.record, swapRecordViewItem.record) && Intrinsics.areEqual(this.operationDesc, swapRecordViewItem.operationDesc) && Intrinsics.areEqual(this.time, swapRecordViewItem.time) && Intrinsics.areEqual(this.status, swapRecordViewItem.status) && this.statusIconRes == swapRecordViewItem.statusIconRes && Intrinsics.areEqual(this.amountDesc, swapRecordViewItem.amountDesc)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public TransRecord getRecord() {
        // Returns the stored record as it was passed in.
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
        // The hash is computed as h = h*31 + next over the fields in constructor order. A change
        // of 1 in statusIconRes shifts the hash by 31, and a change of 1 in amountDesc's hash
        // shifts it by 1. Arithmetic wraps on int overflow.
        TransRecord transRecord = this.record;
        int i = (transRecord != null ? transRecord.hashCode() : 0) * 31;
        String str = this.operationDesc;
        int i1 = (i + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.time;
        int i2 = (i1 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.status;
        int i3 = ((i2 + (str3 != null ? str3.hashCode() : 0)) * 31 + this.statusIconRes) * 31;
        String str4 = this.amountDesc;
        return i3 + (str4 != null ? str4.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints every field as name=value in constructor order, each through its own toString.
        StringBuilder builder = new StringBuilder("SwapRecordViewItem(record=");
        builder.append(this.record);
        builder.append(", operationDesc=");
        builder.append(this.operationDesc);
        builder.append(", time=");
        builder.append(this.time);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(", statusIconRes=");
        builder.append(this.statusIconRes);
        builder.append(", amountDesc=");
        builder.append(this.amountDesc);
        builder.append(")");
        return builder.toString();
    }
}
