/*
 * An immutable view item with five fields: a TransRecord, operation, time and status strings, and
 * an int status icon. It carries no amount or value text. It answers RecordViewItem's getters from
 * these fields, and equals, hashCode and toString cover all five in constructor order.
 */
package app.transfer.view;

import org.meltanor.common.app.data.TransRecord;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultTransViewItem extends RecordViewItem {
    public final String operationDesc;
    public final TransRecord record;
    public final String status;
    /**
     * Compared with == in equals and added last into the hash with no multiplier after it.
     */
    public final int statusIconRes;
    public final String time;

    public DefaultTransViewItem(TransRecord transRecord, String str, String str2, String str3, int i) {
        // Passes null to RecordViewItem. The overridden getters read this class's own fields
        // instead.
        super(null);
        // The four reference arguments are checked before assignment, so no field is ever null
        // after construction.
        Intrinsics.checkNotNullParameter(transRecord, "record");
        Intrinsics.checkNotNullParameter(str, "operationDesc");
        Intrinsics.checkNotNullParameter(str2, "time");
        Intrinsics.checkNotNullParameter(str3, "status");
        this.record = transRecord;
        this.operationDesc = str;
        this.time = str2;
        this.status = str3;
        this.statusIconRes = i;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity returns true at once. Otherwise the object must be a DefaultTransViewItem with
        // equal record, operationDesc, time, status and icon, compared in that order. Items of
        // other RecordViewItem subclasses are never equal to this one.
        if (this != obj) {
            if (obj instanceof DefaultTransViewItem) {
                DefaultTransViewItem defaultTransViewItem = (DefaultTransViewItem) obj;
                if (Intrinsics.areEqual(this.record, defaultTransViewItem.record) && Intrinsics.areEqual(this.operationDesc, defaultTransViewItem.operationDesc) && Intrinsics.areEqual(this.time, defaultTransViewItem.time) && Intrinsics.areEqual(this.status, defaultTransViewItem.status) && this.statusIconRes == defaultTransViewItem.statusIconRes) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public TransRecord getRecord() {
        // Returns the stored references as they are.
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
        // The hash is (((record*31 + op)*31 + time)*31 + status)*31 + icon. Because the icon is
        // added last, two items that differ only by 1 in statusIconRes differ by exactly 1 in
        // hash. Values wrap on int overflow.
        TransRecord transRecord = this.record;
        int i = (transRecord != null ? transRecord.hashCode() : 0) * 31;
        String str = this.operationDesc;
        int i1 = (i + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.time;
        int i2 = (i1 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.status;
        return (i2 + (str3 != null ? str3.hashCode() : 0)) * 31 + this.statusIconRes;
    }

    @Override
    public String toString() {
        // Prints the five fields as name=value in constructor order, each through its own
        // toString.
        StringBuilder builder = new StringBuilder("DefaultTransViewItem(record=");
        builder.append(this.record);
        builder.append(", operationDesc=");
        builder.append(this.operationDesc);
        builder.append(", time=");
        builder.append(this.time);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(", statusIconRes=");
        builder.append(this.statusIconRes);
        builder.append(")");
        return builder.toString();
    }
}
