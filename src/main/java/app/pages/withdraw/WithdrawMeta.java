/*
 * Immutable value holding the account, layer balance, token balance and fee for one withdraw. The
 * constructor requires all four to be non-null. equals, hashCode and toString all use all four
 * fields, so two instances with equal parts are equal and hash alike. MetaObserver reads
 * tokenBalance for its labels, and AuthClickListener reads the account's password from it.
 */
package app.pages.withdraw;

import app.repository.LayerBalance;
import app.repository.TokenBalance;
import org.meltanor.common.database.Account;
import text.format.StringHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Data class that represents the information shown and used for a withdraw transaction.
 */
public final class WithdrawMeta {
    public final Account account;
    public final LayerBalance layerBalance;
    public final TokenBalance tokenBalance;
    /**
     * The fee is its own TokenBalance, kept apart from the balance being withdrawn.
     */
    public final TokenBalance fee;

    public WithdrawMeta(Account account, LayerBalance layerBalance, TokenBalance tokenBalance, TokenBalance fee) {
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(layerBalance, "layerBalance");
        Intrinsics.checkNotNullParameter(tokenBalance, "tokenBalance");
        Intrinsics.checkNotNullParameter(fee, "fee");
        this.account = account;
        this.layerBalance = layerBalance;
        this.tokenBalance = tokenBalance;
        this.fee = fee;
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance returns true at once. Otherwise another WithdrawMeta matches only if
        // all four fields are equal.
        if (this != obj) {
            if (obj instanceof WithdrawMeta) {
                WithdrawMeta other = (WithdrawMeta) obj;
                if (Intrinsics.areEqual(this.account, other.account) && Intrinsics.areEqual(this.layerBalance, other.layerBalance) && Intrinsics.areEqual(this.tokenBalance, other.tokenBalance) && Intrinsics.areEqual(this.fee, other.fee)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Account account = this.account;
        int i = 0;
        // Standard 31-multiplier combination. For field hashes a, b, c and d the result is ((a*31
        // + b)*31 + c)*31 + d, and it wraps on int overflow. For example, 1, 2, 3 and 4 give 1058.
        int hashCode = (account != null ? account.hashCode() : 0) * 31;
        LayerBalance layerBalance = this.layerBalance;
        int hashCode2 = (hashCode + (layerBalance != null ? layerBalance.hashCode() : 0)) * 31;
        TokenBalance tokenBalance = this.tokenBalance;
        int hashCode3 = (hashCode2 + (tokenBalance != null ? tokenBalance.hashCode() : 0)) * 31;
        TokenBalance fee = this.fee;
        if (fee != null) {
            i = fee.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public String toString() {
        // Produces text such as "WithdrawMeta(account=…, layerBalance=…, tokenBalance=…, fee=…)",
        // using each field's own toString.
        StringBuilder sb = StringHelper.newBuilderWithString("WithdrawMeta(account=");
        sb.append(this.account);
        sb.append(", layerBalance=");
        sb.append(this.layerBalance);
        sb.append(", tokenBalance=");
        sb.append(this.tokenBalance);
        sb.append(", fee=");
        sb.append((Object) this.fee);
        sb.append(")");
        return sb.toString();
    }
}
