/*
 * An immutable value object holding an Account, a TokenBalance and a fee TokenBalance. The
 * constructor takes them in the order account, tokenBalance, fee and rejects null for each.
 * equals, hashCode and toString all use that same order rather than the order the fields are
 * declared in.
 */
package app.swap.ui;

import org.meltanor.common.database.Account;

import app.repository.TokenBalance;
import kotlin.jvm.internal.Intrinsics;

public final class TransferL2Meta {
    public final Account account;
    public final TokenBalance fee;
    public final TokenBalance tokenBalance;

    /**
     * The second argument becomes tokenBalance and the third becomes fee. Both are TokenBalance,
     * so swapping them at a call site compiles silently.
     */
    public TransferL2Meta(Account account2, TokenBalance tokenBalance2, TokenBalance tokenBalance3) {
        Intrinsics.checkNotNullParameter(account2, "account");
        Intrinsics.checkNotNullParameter(tokenBalance2, "tokenBalance");
        Intrinsics.checkNotNullParameter(tokenBalance3, "fee");
        this.account = account2;
        this.tokenBalance = tokenBalance2;
        this.fee = tokenBalance3;
    }

    @Override
    public boolean equals(Object obj) {
        // Returns true for the same instance. Otherwise the other object must also be a
        // TransferL2Meta, and account, tokenBalance and fee must each match under their own
        // equals.
        if (this != obj) {
            if (obj instanceof TransferL2Meta) {
                TransferL2Meta transferL2Meta = (TransferL2Meta) obj;
                if (Intrinsics.areEqual(this.account, transferL2Meta.account) && Intrinsics.areEqual(this.tokenBalance, transferL2Meta.tokenBalance) && Intrinsics.areEqual(this.fee, transferL2Meta.fee)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is (account*31 + tokenBalance)*31 + fee. With hashes 1, 2 and 3 this gives
        // 1026. Swapping tokenBalance and fee changes the result to (31 + 3)*31 + 2 = 1056.
        Account account2 = this.account;
        int i = 0;
        int hashCode = (account2 != null ? account2.hashCode() : 0) * 31;
        TokenBalance tokenBalance2 = this.tokenBalance;
        int hashCode2 = (hashCode + (tokenBalance2 != null ? tokenBalance2.hashCode() : 0)) * 31;
        TokenBalance tokenBalance3 = this.fee;
        if (tokenBalance3 != null) {
            i = tokenBalance3.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        // Lists the fields as account, tokenBalance, fee, matching the constructor order.
        StringBuilder builder = new StringBuilder("TransferL2Meta(account=");
        builder.append(this.account);
        builder.append(", tokenBalance=");
        builder.append(this.tokenBalance);
        builder.append(", fee=");
        builder.append(this.fee);
        builder.append(")");
        return builder.toString();
    }
}
