/*
 * A held amount of one token with its value, stored as an entry in a LayerBalance list. The amount
 * is kept both as a BigInteger and as a BigDecimal, and balanceDecimal is a second reference to
 * the decimal one. Every constructor argument must be non-null; equals, hashCode and toString use
 * token, amount, amountDecimal and value.
 */
package app.repository;

import java.math.BigDecimal;
import java.math.BigInteger;

import kotlin.jvm.internal.Intrinsics;

import org.meltanor.common.app.data.Token;

import text.format.StringHelper;

public final class TokenBalance extends AssetItem {
    public final BigInteger amount;
    public final BigDecimal amountDecimal;
    public final Token token;
    public final BigDecimal value;
    // The decimal amount, under the name the transfer and swap screens read.
    public final BigDecimal balanceDecimal;

    /**
     * LayerBalance.findTokenBalance builds its zero entry through this constructor, with ZERO for
     * amount, amountDecimal and value.
     */
    public TokenBalance(Token token, BigInteger amount, BigDecimal amountDecimal, BigDecimal value) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(amount, "amount");
        Intrinsics.checkNotNullParameter(amountDecimal, "amountDecimal");
        Intrinsics.checkNotNullParameter(value, "value");
        this.token = token;
        this.amount = amount;
        this.amountDecimal = amountDecimal;
        this.value = value;
        // Assigned from the same argument, so balanceDecimal is always the identical object as
        // amountDecimal.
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
        StringBuilder builder = StringHelper.newBuilderWithString("TokenBalance(token=");
        builder.append(this.token);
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
        Token token = this.token;
        int i = 0;
        // With hashes t, a, d and v for token, amount, amountDecimal and value, the result is
        // ((t*31 + a)*31 + d)*31 + v. balanceDecimal is left out because it repeats amountDecimal.
        int result = (token != null ? token.hashCode() : 0) * 31;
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
            if (obj instanceof TokenBalance) {
                TokenBalance tokenBalance = (TokenBalance) obj;
                // Fields are compared with equals, so amountDecimal values of 5.0 and 5.00 make
                // two balances unequal even for the same token.
                if (!Intrinsics.areEqual(this.token, tokenBalance.token) || !Intrinsics.areEqual(this.amount, tokenBalance.amount) || !Intrinsics.areEqual(this.amountDecimal, tokenBalance.amountDecimal) || !Intrinsics.areEqual(this.value, tokenBalance.value)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }
}
