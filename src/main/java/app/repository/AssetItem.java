/*
 * Base type for token and LP balance entries, each with a decimal amount and a value.
 */
package app.repository;

import java.math.BigDecimal;

public abstract class AssetItem {
    public abstract BigDecimal getAmountDecimal();

    public abstract BigDecimal getValue();
}
