/*
 * An immutable value object grouping an Account, an L1Balance and a StaticGasProvider.
 * AuthConfirmListener reads its account to get the password for the auth prompt. The constructor
 * rejects null for all three, and equals, hashCode and toString each cover all three in the order
 * account, balance, gasProvider.
 */
package app.swap.ui;

import org.web3j.tx.gas.StaticGasProvider;
import org.meltanor.common.database.Account;

import app.deposit.L1Balance;
import kotlin.jvm.internal.Intrinsics;

public final class TransferL1Meta {
    public final Account account;
    public final L1Balance balance;
    public final StaticGasProvider gasProvider;

    public TransferL1Meta(Account account2, L1Balance l1Balance, StaticGasProvider staticGasProvider) {
        // Every argument is checked before any field is assigned, so a successfully built instance
        // never has a null field.
        Intrinsics.checkNotNullParameter(account2, "account");
        Intrinsics.checkNotNullParameter(l1Balance, "balance");
        Intrinsics.checkNotNullParameter(staticGasProvider, "gasProvider");
        this.account = account2;
        this.balance = l1Balance;
        this.gasProvider = staticGasProvider;
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check comes first, then the type test, then the fields are compared in
        // order. The comparison stops at the first mismatch and relies on each field type's own
        // equals.
        if (this != obj) {
            if (obj instanceof TransferL1Meta) {
                TransferL1Meta transferL1Meta = (TransferL1Meta) obj;
                if (Intrinsics.areEqual(this.account, transferL1Meta.account) && Intrinsics.areEqual(this.balance, transferL1Meta.balance) && Intrinsics.areEqual(this.gasProvider, transferL1Meta.gasProvider)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is ((account*31) + balance)*31 + gasProvider. With field hashes 1, 2 and 3 this
        // gives (31 + 2)*31 + 3 = 1026. Values wrap on int overflow.
        Account account2 = this.account;
        int i = 0;
        int hashCode = (account2 != null ? account2.hashCode() : 0) * 31;
        L1Balance l1Balance = this.balance;
        int hashCode2 = (hashCode + (l1Balance != null ? l1Balance.hashCode() : 0)) * 31;
        StaticGasProvider staticGasProvider = this.gasProvider;
        if (staticGasProvider != null) {
            i = staticGasProvider.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        // Produces "TransferL1Meta(account=..., balance=..., gasProvider=...)" using each field's
        // own toString.
        StringBuilder builder = new StringBuilder("TransferL1Meta(account=");
        builder.append(this.account);
        builder.append(", balance=");
        builder.append(this.balance);
        builder.append(", gasProvider=");
        builder.append(this.gasProvider);
        builder.append(")");
        return builder.toString();
    }
}
