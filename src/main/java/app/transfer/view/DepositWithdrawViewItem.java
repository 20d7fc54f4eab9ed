/*
 * An immutable view item holding a TransRecord, operation, time and status strings, an int status
 * icon, and an amount string. It answers RecordViewItem's record, status and icon getters from its
 * fields. equals, hashCode and toString cover all six fields in constructor order, with amountDesc
 * last.
 */
package app.transfer.view;

import org.meltanor.common.app.data.TransRecord;

import kotlin.jvm.internal.Intrinsics;

public final class DepositWithdrawViewItem extends RecordViewItem {
    /**
     * The last constructor argument, so it is the final term in both equals and the hash.
     */
    public final String amountDesc;
    public final String operationDesc;
    public final TransRecord record;
    public final String status;
    public final int statusIconRes;
    public final String time;

    public DepositWithdrawViewItem(TransRecord transRecord, String str, String str2, String str3, int i, String str4) {
        // Passes null to RecordViewItem. This class stores its own record, status and icon for the
        // overridden getters.
        super(null);
        // All five reference arguments are checked before any assignment, so a constructed item
        // has no null fields.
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
        // Returns true for the same instance. Otherwise the other object must be exactly this
        // final class, with all six fields matching in order. A SwapRecordViewItem holding
        // identical values is still unequal here.
        if (this != obj) {
            if (obj instanceof DepositWithdrawViewItem) {
                DepositWithdrawViewItem depositWithdrawViewItem = (DepositWithdrawViewItem) obj;
                if (Intrinsics.areEqual(this.record, depositWithdrawViewItem.record) && Intrinsics.areEqual(this.operationDesc, depositWithdrawViewItem.operationDesc) && Intrinsics.areEqual(this.time, depositWithdrawViewItem.time) && Intrinsics.areEqual(this.status, depositWithdrawViewItem.status) && this.statusIconRes == depositWithdrawViewItem.statusIconRes && Intrinsics.areEqual(this.amountDesc, depositWithdrawViewItem.amountDesc)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public TransRecord getRecord() {
        // Returns the record passed to the constructor, unchanged.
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
        // Fields are folded as h = h*31 + next in constructor order. Two items differing only by 1
        // in statusIconRes have hashes 31 apart, since one more *31 precedes amountDesc.
        // Arithmetic wraps on int overflow.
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
        // Prints "DepositWithdrawViewItem(record=..., ..., amountDesc=...)" with each field
        // through its own toString.
        StringBuilder builder = new StringBuilder("DepositWithdrawViewItem(record=");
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
