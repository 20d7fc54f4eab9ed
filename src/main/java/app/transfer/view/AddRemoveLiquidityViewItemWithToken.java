/*
 * An immutable view item carrying a TransRecord, operation, time, status and value strings, an int
 * status icon, and two Tokens, tokenA and tokenB. It answers RecordViewItem's record, status and
 * icon getters from these fields. equals, hashCode and toString cover all eight fields in
 * constructor order, so the two tokens are compared by position and not as an unordered pair.
 */
package app.transfer.view;

import org.meltanor.common.app.data.Token;
import org.meltanor.common.app.data.TransRecord;

import kotlin.jvm.internal.Intrinsics;

public final class AddRemoveLiquidityViewItemWithToken extends RecordViewItem {
    public final String operationDesc;
    public final TransRecord record;
    public final String status;
    public final int statusIconRes;
    public final String time;
    /**
     * The first of the two tokens. Equality and hashing treat its position as significant.
     */
    public final Token tokenA;
    public final Token tokenB;
    public final String valueDesc;

    public AddRemoveLiquidityViewItemWithToken(TransRecord transRecord, String str, String str2, String str3, int i, String str4, Token token, Token token2) {
        // Passes null to RecordViewItem. This class keeps its own record, status and icon for the
        // overridden getters.
        super(null);
        // All seven reference arguments, including both tokens, are checked before any field is
        // assigned. Only the int icon goes unchecked.
        Intrinsics.checkNotNullParameter(transRecord, "record");
        Intrinsics.checkNotNullParameter(str, "operationDesc");
        Intrinsics.checkNotNullParameter(str2, "time");
        Intrinsics.checkNotNullParameter(str3, "status");
        Intrinsics.checkNotNullParameter(str4, "valueDesc");
        Intrinsics.checkNotNullParameter(token, "tokenA");
        Intrinsics.checkNotNullParameter(token2, "tokenB");
        this.record = transRecord;
        this.operationDesc = str;
        this.time = str2;
        this.status = str3;
        this.statusIconRes = i;
        this.valueDesc = str4;
        this.tokenA = token;
        this.tokenB = token2;
    }

    @Override
    public boolean equals(Object obj) {
        // Same instance means equal. Otherwise the other object must be this final class and all
        // eight fields must match in order, so an item with tokenA and tokenB swapped is unequal
        // even when every other field is the same.
        if (this != obj) {
            if (obj instanceof AddRemoveLiquidityViewItemWithToken) {
                AddRemoveLiquidityViewItemWithToken addRemoveLiquidityViewItemWithToken = (AddRemoveLiquidityViewItemWithToken) obj;
                if (Intrinsics.areEqual(this.record, addRemoveLiquidityViewItemWithToken.record) && Intrinsics.areEqual(this.operationDesc, addRemoveLiquidityViewItemWithToken.operationDesc) && Intrinsics.areEqual(this.time, addRemoveLiquidityViewItemWithToken.time) && Intrinsics.areEqual(this.status, addRemoveLiquidityViewItemWithToken.status) && this.statusIconRes == addRemoveLiquidityViewItemWithToken.statusIconRes && Intrinsics.areEqual(this.valueDesc, addRemoveLiquidityViewItemWithToken.valueDesc) && Intrinsics.areEqual(this.tokenA, addRemoveLiquidityViewItemWithToken.tokenA) && Intrinsics.areEqual(this.tokenB, addRemoveLiquidityViewItemWithToken.tokenB)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public TransRecord getRecord() {
        // Returns the stored record unchanged, the same object the constructor received.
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
        // Each field is folded as h = h*31 + next in constructor order, and the int icon is added
        // as is. The two tokens enter last. With token hashes 5 and 7, their part is 5*31 + 7 =
        // 162, and swapped it is 7*31 + 5 = 222, so order shows in the hash too.
        TransRecord transRecord = this.record;
        int i = 0;
        int i1 = (transRecord != null ? transRecord.hashCode() : 0) * 31;
        String str = this.operationDesc;
        int i2 = (i1 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.time;
        int i3 = (i2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.status;
        // After the status, the icon value is added and then multiplied by 31 twice more, once
        // before valueDesc and once before tokenA. Arithmetic wraps on int overflow.
        int i4 = ((i3 + (str3 != null ? str3.hashCode() : 0)) * 31 + this.statusIconRes) * 31;
        String str4 = this.valueDesc;
        int i5 = (i4 + (str4 != null ? str4.hashCode() : 0)) * 31;
        Token token = this.tokenA;
        int i6 = (i5 + (token != null ? token.hashCode() : 0)) * 31;
        Token token2 = this.tokenB;
        return i6 + (token2 != null ? token2.hashCode() : i);
    }

    @Override
    public String toString() {
        // Prints all eight fields as name=value in constructor order, ending with tokenA and
        // tokenB, each through its own toString.
        StringBuilder builder = new StringBuilder("AddRemoveLiquidityViewItemWithToken(record=");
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
        builder.append(", tokenA=");
        builder.append(this.tokenA);
        builder.append(", tokenB=");
        builder.append(this.tokenB);
        builder.append(")");
        return builder.toString();
    }
}
