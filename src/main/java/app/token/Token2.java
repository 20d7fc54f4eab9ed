package app.token;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

/**
 * Closed hierarchy of tokens; subclasses are created through the marker constructor.
 */
public abstract class Token2 {

    /**
     * Private, so subclasses can only come in through the marker constructor.
     */
    private Token2() {}

    public Token2(DefaultConstructorMarker marker) {
        this();
    }

    public abstract String getAddress();

    public abstract int getDecimals();

    public abstract long getId();

    public abstract String getSymbol();

    /**
     * Throws NumberFormatException when the string is not a valid decimal.
     */
    public final BigInteger intoAmount(@NotNull String decimalNumber) {
        return intoAmount(new BigDecimal(decimalNumber));
    }

    // Scales a decimal value up by 10^decimals into an integer amount.
    public final BigInteger intoAmount(@NotNull BigDecimal decimalNumber) {
        // Digits beyond the token's decimals are truncated, not rounded: 1.23456 with 4 decimals
        // gives 12345.
        return Objects.equals(decimalNumber, BigDecimal.ZERO) ?
                BigInteger.ZERO :
                decimalNumber.multiply(BigDecimal.TEN.pow(getDecimals())).toBigInteger();
    }

    /**
     * Throws NumberFormatException when the string is not a valid integer.
     */
    public final BigDecimal intoDecimal(@NotNull String amount) {
        return intoDecimal(new BigInteger(amount));
    }

    // Scales an integer amount down by 10^decimals into a decimal value.
    @NotNull
    public final BigDecimal intoDecimal(@NotNull BigInteger amount) {
        // The division is exact, since a power of ten always yields a terminating decimal: 12345
        // with 4 decimals gives 1.2345.
        return Objects.equals(amount, BigInteger.ZERO) ?
                BigDecimal.ZERO :
                (new BigDecimal(amount).divide(BigDecimal.TEN.pow(getDecimals())));
    }
}
