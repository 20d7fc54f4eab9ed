/*
 * A TextWatcher on the token B amount field that mirrors TokenAInputWatcher. After each focused
 * edit it parses B's amount. For an existing pool it derives A's amount with the inverse price,
 * updates A's text LiveData and stores both amounts. For a new pool it only replaces B in the
 * stored pair and keeps A. A missing pair, LP meta or invalid number leaves everything unchanged.
 */
package app.liquidity.ui;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.lifecycle.MutableLiveData;

import java.math.BigDecimal;
import java.util.Objects;

import app.utils.AppUtils;
import app.upgrade.Tuple2;
import app.upgrade.state.Result;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.meltanor.common.pages.transactions.liquidity.AddLiquidityViewModel;

public final class TokenBInputWatcher implements TextWatcher {
    @Override
    public void afterTextChanged(Editable editable) {
        // Only edits made while this field has focus are handled. Text written into B by
        // TokenAInputWatcher therefore does not bounce back into A.
        if (AddLiquidityFragment.getEtAmountB(fragment).hasFocus() && editable != null) {
            String input = editable.toString();
            if (input != null) {
                AddLiquidityViewModel viewModel = fragment.getViewModel();
                Objects.requireNonNull(viewModel);
                Intrinsics.checkNotNullParameter(input, "input");
                Result<AddLiquidityPair> pairResult = viewModel.pairLiveData.getValue();
                if (pairResult != null) {
                    AddLiquidityPair pair = AppUtils.getDataOrNull(pairResult);
                    if (pair != null) {
                        AddLiquidityLpMeta lpMeta = pair.lpMeta;
                        if (lpMeta != null) {
                            // A blank or non-numeric input gives null, so nothing is updated for
                            // it.
                            BigDecimal amount2Decimal = StringsKt.toBigDecimalOrNull(input);
                            if (amount2Decimal != null) {
                                if (lpMeta.pairExists) {
                                    // the pool fixes the ratio, so token A follows token B
                                    BigDecimal amount1Decimal = amount2Decimal.multiply(lpMeta.inversePriceOf(pair.tokenA));
                                    MutableLiveData<String> amountAText = viewModel.amountATextLiveData;
                                    Intrinsics.checkNotNullExpressionValue(amount1Decimal, "amount1Decimal");
                                    // Unlike the A watcher, this reads tokenA's decimals directly
                                    // without a null fallback.
                                    amountAText.setValue(AppUtils.formatAmount(amount1Decimal, pair.tokenA.getDecimals(), null, 2));
                                    viewModel.amountsLiveData.setValue(new Tuple2<>(amount1Decimal, amount2Decimal));
                                } else {
                                    Tuple2<BigDecimal, BigDecimal> amounts = viewModel.amountsLiveData.getValue();
                                    BigDecimal zero;
                                    Tuple2<BigDecimal, BigDecimal> current = amounts == null ? new Tuple2<>(zero = BigDecimal.ZERO, zero)
                                            : amounts;
                                    // With no earlier amounts, A defaults to zero. So typing 3 for
                                    // B in a new pool stores (0, 3).
                                    viewModel.amountsLiveData.setValue(new Tuple2<>(current.first, amount2Decimal));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public TokenBInputWatcher(AddLiquidityFragment fragment) {
        this.fragment = fragment;
    }
    public final AddLiquidityFragment fragment;

    /**
     * These two callbacks are required by TextWatcher and are left empty on purpose. All work
     * happens after the edit.
     */
    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {}

}
