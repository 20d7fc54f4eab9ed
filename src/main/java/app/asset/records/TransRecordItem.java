/*
 * Immutable value for one L1 transaction row: the account it belongs to, display strings for
 * description, time, amount and hash, and a numeric timestamp. The constructor rejects null for
 * every object field. equals, hashCode and toString all cover all six fields, so two items are
 * equal only when every field matches.
 */
package app.asset.records;

import org.meltanor.common.database.Account;

import kotlin.jvm.internal.Intrinsics;
import text.format.StringHelper;

public final class TransRecordItem {

    public final Account account;

    /**
     * Shown as the row's operation text; the constructor parameter is named desc.
     */
    public final String description;

    public final String time;

    public final String amount;

    public final String txHash;

    /**
     * Raw timestamp kept alongside the preformatted time string; it takes part in equality and
     * hashing.
     */
    public final long timestamp;

    public TransRecordItem(Account account, String desc, String time, String amount, String txHash, long timestamp) {
        // Each check throws, naming the parameter, for example "desc", before any field is
        // assigned.
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(desc, "desc");
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(amount, "amount");
        Intrinsics.checkNotNullParameter(txHash, "txHash");
        this.account = account;
        this.description = desc;
        this.time = time;
        this.amount = amount;
        this.txHash = txHash;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TransRecordItem)) {
            return false;
        }
        TransRecordItem transRecordItem = (TransRecordItem) obj;
        // Account comparison uses Account.equals, so item equality depends on how Account defines
        // it.
        return Intrinsics.areEqual(this.account, transRecordItem.account) && Intrinsics.areEqual(this.description, transRecordItem.description) && Intrinsics.areEqual(this.time, transRecordItem.time) && Intrinsics.areEqual(this.amount, transRecordItem.amount) && Intrinsics.areEqual(this.txHash, transRecordItem.txHash) && this.timestamp == transRecordItem.timestamp;
    }

    @Override
    public int hashCode() {
        Account account = this.account;
        int i = 0;
        // Each field's hash is added and the sum multiplied by 31 in field order, so swapping the
        // values of two string fields changes the result.
        int hashCode = (account != null ? account.hashCode() : 0) * 31;
        String description = this.description;
        int hashCode2 = (hashCode + (description != null ? description.hashCode() : 0)) * 31;
        String time = this.time;
        int hashCode3 = (hashCode2 + (time != null ? time.hashCode() : 0)) * 31;
        String amount = this.amount;
        int hashCode4 = (hashCode3 + (amount != null ? amount.hashCode() : 0)) * 31;
        String txHash = this.txHash;
        if (txHash != null) {
            i = txHash.hashCode();
        }
        return ((hashCode4 + i) * 31) + Long.hashCode(this.timestamp);
    }

    @Override
    public String toString() {
        // Output reads L1TransRecordViewItem(account=..., desc=..., ...), using the label desc
        // rather than the field name description.
        StringBuilder builder = StringHelper.newBuilderWithString("L1TransRecordViewItem(account=");
        builder.append(this.account);
        builder.append(", desc=");
        builder.append(this.description);
        builder.append(", time=");
        builder.append(this.time);
        builder.append(", amount=");
        builder.append(this.amount);
        builder.append(", txHash=");
        builder.append(this.txHash);
        builder.append(", timestamp=");
        return StringHelper.appendLongThen(builder, this.timestamp, ")");
    }
}
