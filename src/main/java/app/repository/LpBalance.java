/*
 * A held amount of one liquidity-pool token: the pair, its two underlying tokens, the amount as a
 * BigInteger and as a BigDecimal, and its value. The constructor rejects null for every argument
 * and fills three alias fields from pair and amountDecimal. equals, hashCode and toString use the
 * six primary fields and skip the aliases, which repeat them.
 */
package app.repository;

import java.math.BigDecimal;
import java.math.BigInteger;

import kotlin.jvm.internal.Intrinsics;

import org.meltanor.common.app.data.LPToken;
import org.meltanor.common.app.data.Token;

import text.format.StringHelper;

public final class LpBalance extends AssetItem {
    /**
     * The constructor takes amount and amountDecimal separately and does not check that they
     * describe the same quantity.
     */
    public final BigInteger amount;
    public final BigDecimal amountDecimal;
    public final LPToken pair;
    public final Token tokenA;
    public final Token tokenB;
    public final BigDecimal value;
    // The names the liquidity screens read: the LP token, and the decimal amount held.
    public final LPToken lpToken;
    public final BigDecimal balance;
    /**
     * balanceDecimal is a third reference to amountDecimal, alongside balance.
     */
    public final BigDecimal balanceDecimal;

    public LpBalance(LPToken pair, Token tokenA, Token tokenB, BigInteger amount, BigDecimal amountDecimal, BigDecimal value) {
        Intrinsics.checkNotNullParameter(pair, "pair");
        Intrinsics.checkNotNullParameter(tokenA, "tokenA");
        Intrinsics.checkNotNullParameter(tokenB, "tokenB");
        Intrinsics.checkNotNullParameter(amount, "amount");
        Intrinsics.checkNotNullParameter(amountDecimal, "amountDecimal");
        Intrinsics.checkNotNullParameter(value, "value");
        this.pair = pair;
        this.tokenA = tokenA;
        this.tokenB = tokenB;
        this.amount = amount;
        this.amountDecimal = amountDecimal;
        this.value = value;
        // The aliases are set after the primary fields from the same arguments, so each alias is
        // the identical object, not a copy.
        this.lpToken = pair;
        this.balance = amountDecimal;
        this.balanceDecimal = amountDecimal;
    }

    @Override
    public BigDecimal getAmountDecimal() {
        return this.amountDecimal;
    }

    @Override
    public BigDecimal getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // The string starts with LPBalance( rather than the class name and lists only the six
        // primary fields.
        StringBuilder builder = StringHelper.newBuilderWithString("LPBalance(pair=");
        builder.append(this.pair);
        builder.append(", tokenA=");
        builder.append(this.tokenA);
        builder.append(", tokenB=");
        builder.append(this.tokenB);
        builder.append(", amount=");
        builder.append(this.amount);
        builder.append(", amountDecimal=");
        builder.append(this.amountDecimal);
        builder.append(", value=");
        builder.append(this.value);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        LPToken pair = this.pair;
        int i = 0;
        // Folds six fields with multiplier 31 in the order pair, tokenA, tokenB, amount,
        // amountDecimal, value. With field hashes h1 to h6 the result is
        // ((((h1*31+h2)*31+h3)*31+h4)*31+h5)*31+h6.
        int result = (pair != null ? pair.hashCode() : 0) * 31;
        Token tokenA = this.tokenA;
        result = (result + (tokenA != null ? tokenA.hashCode() : 0)) * 31;
        Token tokenB = this.tokenB;
        result = (result + (tokenB != null ? tokenB.hashCode() : 0)) * 31;
        BigInteger amount = this.amount;
        result = (result + (amount != null ? amount.hashCode() : 0)) * 31;
        BigDecimal amountDecimal = this.amountDecimal;
        result = (result + (amountDecimal != null ? amountDecimal.hashCode() : 0)) * 31;
        BigDecimal value = this.value;
        if (value != null) {
            i = value.hashCode();
        }
        return result + i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LpBalance) {
                LpBalance lpBalance = (LpBalance) obj;
                // Equal only when all six primary fields are equal; BigDecimal equality counts
                // scale, so amounts of 1.0 and 1.00 are unequal.
                if (!Intrinsics.areEqual(this.pair, lpBalance.pair) || !Intrinsics.areEqual(this.tokenA, lpBalance.tokenA) || !Intrinsics.areEqual(this.tokenB, lpBalance.tokenB) || !Intrinsics.areEqual(this.amount, lpBalance.amount) || !Intrinsics.areEqual(this.amountDecimal, lpBalance.amountDecimal) || !Intrinsics.areEqual(this.value, lpBalance.value)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }
}
