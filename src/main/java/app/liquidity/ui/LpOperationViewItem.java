/*
 * Immutable model for one LpOperationAdapter row. It holds two tokens, a preformatted value
 * string, optional detail entries and the LpBalance the row stands for. equals and hashCode both
 * cover all six fields in the same order, so items that compare equal also hash alike.
 */
package app.liquidity.ui;

import java.util.List;

import org.meltanor.common.app.data.Token;

import app.auth.ConfirmViewItem;
import app.repository.LpBalance;
import kotlin.jvm.internal.Intrinsics;
import text.format.StringHelper;

public final class LpOperationViewItem {
    public final long id;
    /**
     * Only this field may be null. When it is, the adapter attaches no row click listener.
     */
    public final List<ConfirmViewItem> infoItems;
    public final LpBalance lpBalance;
    public final Token tokenA;
    public final Token tokenB;
    public final String valueDesc;

    /**
     * All arguments except the list are null-checked, so a null token, text or balance fails here.
     */
    public LpOperationViewItem(long j, Token token, Token token2, String str, List<ConfirmViewItem> list, LpBalance lpBalance2) {
        Intrinsics.checkNotNullParameter(token, "tokenA");
        Intrinsics.checkNotNullParameter(token2, "tokenB");
        Intrinsics.checkNotNullParameter(str, "valueDesc");
        Intrinsics.checkNotNullParameter(lpBalance2, "lpBalance");
        this.id = j;
        this.tokenA = token;
        this.tokenB = token2;
        this.valueDesc = str;
        this.infoItems = list;
        this.lpBalance = lpBalance2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LpOperationViewItem) {
                LpOperationViewItem lpOperationViewItem = (LpOperationViewItem) obj;
                // id is compared as a primitive and the other fields with areEqual, which is
                // null-tolerant. A null infoItems therefore matches only another null.
                if (this.id == lpOperationViewItem.id && Intrinsics.areEqual(this.tokenA, lpOperationViewItem.tokenA) && Intrinsics.areEqual(this.tokenB, lpOperationViewItem.tokenB) && Intrinsics.areEqual(this.valueDesc, lpOperationViewItem.valueDesc) && Intrinsics.areEqual(this.infoItems, lpOperationViewItem.infoItems) && Intrinsics.areEqual(this.lpBalance, lpOperationViewItem.lpBalance)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Token tokenA2 = this.tokenA;
        // Folds with multiplier 31: h = (((((id·31 + tokenA)·31 + tokenB)·31 + valueDesc)·31 +
        // infoItems)·31 + lpBalance), with 0 for any null field. For example, id 1 with every
        // other hash 0 gives 31^5 = 28629151.
        int a = ((Long.hashCode(this.id) * 31) + (tokenA2 != null ? tokenA2.hashCode() : 0)) * 31;
        Token token = this.tokenB;
        int i = 0;
        String str = this.valueDesc;
        int hashCode = (((a + (token != null ? token.hashCode() : 0)) * 31) + (str != null ? str.hashCode() : 0)) * 31;
        List<ConfirmViewItem> list = this.infoItems;
        int hashCode2 = (hashCode + (list != null ? list.hashCode() : 0)) * 31;
        LpBalance lpBalance2 = this.lpBalance;
        if (lpBalance2 != null) {
            i = lpBalance2.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        StringBuilder a = StringHelper.newBuilder("LPOperationViewItem(id=");
        a.append(this.id);
        a.append(", tokenA=");
        a.append(this.tokenA);
        a.append(", tokenB=");
        a.append(this.tokenB);
        a.append(", valueDesc=");
        a.append(this.valueDesc);
        a.append(", infoItems=");
        a.append(this.infoItems);
        a.append(", lpBalance=");
        a.append(this.lpBalance);
        a.append(")");
        return a.toString();
    }
}
