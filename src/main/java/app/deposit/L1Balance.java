/*
 * Value holding an account's balance in a chosen token together with its ETH balance. The
 * constructor also builds tokenBalance, which pairs the chosen token with its decimal amount so
 * readers need not reach into TokenBalance. Equality, hashing and the text form use only account,
 * balance and ethBalance; tokenBalance is derived from balance. The text form is labelled
 * L1BalanceComponent.
 */
package app.deposit;

import app.repository.TokenBalance;
import java.math.BigDecimal;
import org.meltanor.common.app.data.Token;

import org.meltanor.common.database.Account;
import kotlin.jvm.internal.Intrinsics;

public final class L1Balance {
    public final Account account;
    public final TokenBalance balance;
    public final TokenBalance ethBalance;
    // The chosen token and its decimal amount, as the deposit and transfer checks read them.
    public final TokenAmount tokenBalance;

    /**
     * A null argument makes these checks throw. As a result every field of L1Balance is non-null,
     * and the null branches in hashCode never fire for objects built here.
     */
    public L1Balance(Account account, TokenBalance tokenBalance, TokenBalance tokenBalance2) {
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(tokenBalance, "balance");
        Intrinsics.checkNotNullParameter(tokenBalance2, "ethBalance");
        this.account = account;
        this.balance = tokenBalance;
        this.ethBalance = tokenBalance2;
        this.tokenBalance = new TokenAmount(tokenBalance.token, tokenBalance.amountDecimal);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof L1Balance) {
                L1Balance l1Balance = (L1Balance) obj;
                if (Intrinsics.areEqual(this.account, l1Balance.account) && Intrinsics.areEqual(this.balance, l1Balance.balance) && Intrinsics.areEqual(this.ethBalance, l1Balance.ethBalance)) {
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
        // The hash is (account*31 + balance)*31 + ethBalance. For example, hashes 4, 5 and 6 give
        // (124 + 5)*31 + 6 = 4005.
        int hashCode = (account != null ? account.hashCode() : 0) * 31;
        TokenBalance tokenBalance = this.balance;
        int hashCode2 = (hashCode + (tokenBalance != null ? tokenBalance.hashCode() : 0)) * 31;
        TokenBalance tokenBalance2 = this.ethBalance;
        if (tokenBalance2 != null) {
            i = tokenBalance2.hashCode();
        }
        return hashCode2 + i;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("L1BalanceComponent(account=");
        sb.append(this.account);
        sb.append(", balance=");
        sb.append(this.balance);
        sb.append(", ethBalance=");
        sb.append(this.ethBalance);
        sb.append(")");
        return sb.toString();
    }

    /**
     * A token with a decimal amount of it.
     */
    public static final class TokenAmount {
        public final Token token;
        public final BigDecimal amount;

        /**
         * Stores both values as given, without null checks, so a null token or amount inside
         * balance passes through unchanged.
         */
        public TokenAmount(Token token, BigDecimal amount) {
            this.token = token;
            this.amount = amount;
        }
    }
}
