/*
 * Immutable value holding what a deposit needs: the account, its L1 balances and a static gas
 * price and limit. Equality, hashing and the text form use only account, balance and gasProvider.
 * balances refers to the same object as balance, so leaving it out changes nothing. getToken
 * reaches through the balance to the chosen token.
 */
package app.deposit;

import org.web3j.tx.gas.StaticGasProvider;
import org.meltanor.common.app.data.Token;
import org.meltanor.common.database.Account;
import kotlin.jvm.internal.Intrinsics;

public final class DepositMeta {
    public final Account account;
    public final L1Balance balance;
    // The same balances, under the name the deposit checks read.
    public final L1Balance balances;
    public final StaticGasProvider gasProvider;

    public final Token getToken() {
        return this.balance.balance.token;
    }

    /**
     * Each argument is checked for null, and a null one makes the call throw. Because the fields
     * are final and set only here, the null branches in hashCode never run.
     */
    public DepositMeta(Account account, L1Balance l1Balance, StaticGasProvider staticGasProvider) {
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(l1Balance, "balance");
        Intrinsics.checkNotNullParameter(staticGasProvider, "gasProvider");
        this.account = account;
        this.balance = l1Balance;
        this.balances = l1Balance;
        this.gasProvider = staticGasProvider;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DepositMeta) {
                DepositMeta depositMeta = (DepositMeta) obj;
                if (Intrinsics.areEqual(this.account, depositMeta.account) && Intrinsics.areEqual(this.balance, depositMeta.balance) && Intrinsics.areEqual(this.gasProvider, depositMeta.gasProvider)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        Account account = this.account;
        int i = 0;
        // The hash is (a*31 + b)*31 + c. For example, hashes 1, 2 and 3 give (31 + 2)*31 + 3 =
        // 1026.
        int hashCode = (account != null ? account.hashCode() : 0) * 31;
        L1Balance l1Balance = this.balance;
        int hashCode2 = (hashCode + (l1Balance != null ? l1Balance.hashCode() : 0)) * 31;
        StaticGasProvider staticGasProvider = this.gasProvider;
        if (staticGasProvider != null) {
            i = staticGasProvider.hashCode();
        }
        return hashCode2 + i;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DepositMeta(account=");
        sb.append(this.account);
        sb.append(", balance=");
        sb.append(this.balance);
        sb.append(", gasProvider=");
        sb.append(this.gasProvider);
        sb.append(")");
        return sb.toString();
    }
}
