/*
 * Observer for a Tuple3 of GasTracker, Token and TokenPrice that replaces the popup's loading view
 * with the gas group and fills three fee rows: fast, recommended and slow. Each row turns a gas
 * price into a fee in the token's base units, formats it with six decimals and the token symbol,
 * and adds a dollar estimate with two decimals.
 */
package app.auth;

import android.view.View;
import java.math.BigDecimal;
import java.math.BigInteger;

import app.upgrade.DecimalFormatterKt;
import app.upgrade.Tuple3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.meltanor.common.app.data.GasTracker;
import org.meltanor.common.app.data.Token;
import org.meltanor.common.app.data.TokenPrice;
import androidx.lifecycle.Observer;

public final class GasPriceObserver<T> implements Observer {
    public final GasSelectPopup owner;
    public final BigInteger gasMultiplier;

    public GasPriceObserver(GasSelectPopup gasSelectPopup, BigInteger bigInteger) {
        this.owner = gasSelectPopup;
        this.gasMultiplier = bigInteger;
    }

    @Override
    public void onChanged(Object o) {
        Tuple3 tuple3 = (Tuple3) o;
        // Reverses what NetworkErrorObserver does on error: the loading view is hidden and the gas
        // group shown.
        this.owner.getLoadingView().setVisibility(View.INVISIBLE);
        this.owner.gasGroup.setVisibility(View.VISIBLE);
        GasTracker gasTracker = (GasTracker) tuple3.first;
        Token token = (Token) tuple3.second;
        TokenPrice tokenPrice = (TokenPrice) tuple3.third;
        // gas prices are given in gwei
        BigInteger bigInteger = new BigDecimal(gasTracker.getFast_gas_price()).multiply(BigDecimal.TEN.pow(9)).toBigInteger().multiply(this.gasMultiplier);
        Intrinsics.checkNotNullExpressionValue(bigInteger, "fastAmount");
        // intoDecimal turns base units into a whole-token amount, kept as a double for display and
        // for the dollar product.
        double price = token.intoDecimal(bigInteger).doubleValue();
        String fastText = DecimalFormatterKt.formatDecimal(price, 6) + token.getSymbol();
        // An unparsable price makes the rate 0.0, so the dollar figure becomes zero instead of
        // failing.
        Double fastRate = StringsKt.toDoubleOrNull(tokenPrice.getPrice());
        // Example: 0.00063 tokens at a price of 2000 gives 1.26, shown after the ≈$ prefix.
        String currencyStr1 = new StringBuilder("\u2248$").append(DecimalFormatterKt.formatDecimal(price * (fastRate != null ? fastRate.doubleValue() : 0.0d), 2)).toString();
        this.owner.fastEthText.setText(fastText);
        this.owner.fastCurrencyText.setText(currencyStr1);
        // Same steps for the proposed price, shown in the recommended row.
        BigInteger bigInteger2 = new BigDecimal(gasTracker.getPropose_gas_price()).multiply(BigDecimal.TEN.pow(9)).toBigInteger().multiply(this.gasMultiplier);
        Intrinsics.checkNotNullExpressionValue(bigInteger2, "recommendedAmount");
        double price2 = token.intoDecimal(bigInteger2).doubleValue();
        String recommendedText = DecimalFormatterKt.formatDecimal(price2, 6) + token.getSymbol();
        Double recommendedRate = StringsKt.toDoubleOrNull(tokenPrice.getPrice());
        String currencyStr2 = new StringBuilder("\u2248$").append(DecimalFormatterKt.formatDecimal(price2 * (recommendedRate != null ? recommendedRate.doubleValue() : 0.0d), 2)).toString();
        this.owner.recommendedEthText.setText(recommendedText);
        this.owner.recommendedCurrencyText.setText(currencyStr2);
        // Same steps for the safe price, shown in the slow row.
        BigInteger bigInteger3 = new BigDecimal(gasTracker.getSafe_gas_price()).multiply(BigDecimal.TEN.pow(9)).toBigInteger().multiply(this.gasMultiplier);
        Intrinsics.checkNotNullExpressionValue(bigInteger3, "slowAmount");
        double price3 = token.intoDecimal(bigInteger3).doubleValue();
        String slowText = DecimalFormatterKt.formatDecimal(price3, 6) + token.getSymbol();
        Double slowRate = StringsKt.toDoubleOrNull(tokenPrice.getPrice());
        String currencyStr3 = new StringBuilder("\u2248$").append(DecimalFormatterKt.formatDecimal(price3 * (slowRate != null ? slowRate.doubleValue() : 0.0d), 2)).toString();
        this.owner.slowEthText.setText(slowText);
        this.owner.slowCurrencyText.setText(currencyStr3);
    }
}
