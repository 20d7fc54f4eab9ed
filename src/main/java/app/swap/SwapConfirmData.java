/*
 * Derives every figure of a swap confirmation from a preview with pool data and an input amount,
 * all inside the constructor. It takes the output token and both reserves from the pool, then
 * applies a 0.05% fee to the input when tokenIn is the fee token and to the output otherwise.
 * Expected output follows a constant-product formula with a further 0.25% cut. The constructor
 * also derives a slippage floor, an execution price and a price impact. amountAfterFee and
 * computeAmountOut recompute on every call from the fields, so they work only after tokenOut, the
 * reserves and feeToken are set.
 */
package app.swap;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.meltanor.common.app.data.Token;
import app.logging.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class SwapConfirmData {

    public final SwapMetaData meta;
    public final BigDecimal amountInDecimal;
    public final Token tokenIn;
    public final SwapLpMeta pool;
    public final Token tokenOut;
    public final BigDecimal reserveIn;
    public final BigDecimal reserveOut;
    public final boolean feeToken;
    public final Token feeSourceToken;
    public final BigDecimal minFeeAmount;
    public final BigDecimal minAmountOut;
    public final BigDecimal minReceived;
    public final BigDecimal executionPrice;
    public final double priceImpact;

    public SwapConfirmData(SwapMetaData meta, BigDecimal amountInDecimal) {
        this.meta = meta;
        this.amountInDecimal = amountInDecimal;
        tokenIn = meta.tokenIn;
        // Precondition: meta.lpMeta must be non-null, otherwise checkNotNull throws.
        Intrinsics.checkNotNull(meta.lpMeta);
        pool = meta.lpMeta;
        tokenOut = pool.counterToken(tokenIn);
        reserveIn = pool.reserveOf(tokenIn);
        reserveOut = pool.counterReserveOf(tokenIn);
        feeToken = tokenIn.isFeeToken();
        // The fee is charged in tokenIn when it is the fee token, otherwise in tokenOut.
        feeSourceToken = feeToken ? tokenIn : tokenOut;
        // 0.05% fee rate, scaled to the decimals of the token the fee is taken from
        minFeeAmount = (feeToken ? amountInDecimal : computeAmountOut())
                .multiply(new BigDecimal(String.valueOf(0.0005))
                        .setScale(
                                feeToken ? tokenIn.getDecimals() : tokenOut.getDecimals(),
                                RoundingMode.DOWN
                        ));
        // If the fee came off the input, the estimate is used as is; otherwise 0.05% comes off the
        // output. Example: 100 becomes 99.9500.
        BigDecimal estimateOutDecimal = computeAmountOut();
        minAmountOut = feeToken ? estimateOutDecimal : estimateOutDecimal
                .multiply(new BigDecimal(String.valueOf(0.9995)));
        estimateOutDecimal = computeAmountOut();
        // slippage acts as a fraction. Example: estimate 100 with slippage 0.01 gives 99,
        // truncated to tokenOut's decimals.
        minReceived = estimateOutDecimal
                .multiply(BigDecimal.ONE.subtract(meta.slippage))
                .setScale(tokenOut.getDecimals(), RoundingMode.DOWN);
        {
            BigDecimal price;
            try {
                // Output per unit of input after the fee, to 6 places. Because the equality check
                // is scale-sensitive, an input of 0.00 misses the ZERO branch, divides by zero and
                // ends in the catch with price 0.
                price = Intrinsics.areEqual(amountAfterFee(), BigDecimal.ZERO)
                        ? BigDecimal.ZERO
                        : computeAmountOut().divide(amountAfterFee(), 6, RoundingMode.HALF_DOWN);
            } catch (Throwable e) {
                Logger.e(
                        e,
                        new StringBuilder()
                                .append("estimateOutDecimal: ").append(computeAmountOut())
                                .append(", amountInDecimal: ").append(this.amountInDecimal)
                                .append(", actualAmountInDecimal: ").append(amountAfterFee())
                                .toString()
                );
                price = BigDecimal.ZERO;
            }
            executionPrice = price;
        }
        {
            double priceImpact = 0.;
            // The equality checks are scale-sensitive, so a zero written with decimals reaches the
            // division. That division then throws, the catch runs and the impact stays 0.
            if (!Intrinsics.areEqual(amountInDecimal, BigDecimal.ZERO)
                    && !Intrinsics.areEqual(reserveIn, BigDecimal.ZERO)
                    && !Intrinsics.areEqual(reserveOut, BigDecimal.ZERO)
            ) {
                // Prices use the larger of the two tokens' decimal counts, so neither side loses
                // precision.
                int displayedPriceDecimals = Math.max(tokenIn.getDecimals(), tokenOut.getDecimals());
                try {
                    // Spot price is reserveOut/reserveIn and target is the realised rate; impact
                    // is 1 − target/spot, less the 0.0025 pool cut. Example: reserves 1000/1000
                    // and input 10 give output 9.876482 and target 0.987648, for an impact of
                    // 0.012352 − 0.0025 = 0.009852.
                    BigDecimal displayedPrice = reserveOut.divide(reserveIn, displayedPriceDecimals, RoundingMode.HALF_DOWN);
                    BigDecimal targetPrice = computeAmountOut().divide(amountAfterFee(), displayedPriceDecimals, RoundingMode.HALF_DOWN);
                    priceImpact = BigDecimal.ONE.subtract(targetPrice.divide(displayedPrice, displayedPriceDecimals, RoundingMode.HALF_DOWN)).doubleValue() - 0.0025;
                } catch (Throwable ignored) {
                }
            }
            this.priceImpact = priceImpact;
        }
    }

    /**
     * Example: input 10 of a fee token with 2 decimals gives 9.9950, truncated to 9.99; other
     * tokens pass through unchanged.
     */
    public final BigDecimal amountAfterFee() {
        return feeToken ? amountInDecimal
                .multiply(new BigDecimal(String.valueOf(0.9995)))
                .setScale(meta.tokenIn.getDecimals(), RoundingMode.DOWN) : amountInDecimal;
    }

    /**
     * Output is x·0.9975·reserveOut / (reserveIn + x·0.9975), truncated to tokenOut's decimals.
     * Example: x = 10 with reserves 1000/1000 gives 9975 / 1009.975 = 9.876482 at 6 decimals.
     */
    public final BigDecimal computeAmountOut() {
        if (Intrinsics.areEqual(amountAfterFee(), BigDecimal.ZERO)) {
            return BigDecimal.ZERO;
        }
        BigDecimal amountInMinusFee = amountAfterFee()
                .multiply(new BigDecimal(String.valueOf(0.9975)));
        BigDecimal numerator = amountInMinusFee.multiply(reserveOut);
        BigDecimal denominator = reserveIn.add(amountInMinusFee);
        try {
            // With a scale and rounding mode given, divide throws only for a zero denominator; in
            // that case the reserves are logged and 0 is returned.
            return numerator.divide(denominator, tokenOut.getDecimals(), RoundingMode.DOWN);
        } catch (Exception e) {
            Logger.e(
                    null,
                    new StringBuilder()
                            .append("reserveIn: ").append(reserveIn)
                            .append(", amountInMinusFee: ").append(amountInMinusFee)
                            .toString()
            );
            return BigDecimal.ZERO;
        }
    }

    /**
     * Only meta and amountInDecimal count, because every other field derives from them.
     * BigDecimal.equals compares scale, so amounts 1 and 1.0 differ.
     */
    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof SwapConfirmData
                && Intrinsics.areEqual(this.meta, ((SwapConfirmData) other).meta)
                && Intrinsics.areEqual(this.amountInDecimal, ((SwapConfirmData) other).amountInDecimal));
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, keeping the two consistent.
        int result = this.meta != null ? this.meta.hashCode() : 0;
        result = 31 * result + (this.amountInDecimal != null ? this.amountInDecimal.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SwapConfirmData1(" +
                "meta=" + this.meta + ", " +
                "amountInDecimal=" + this.amountInDecimal + ")";
    }
}
