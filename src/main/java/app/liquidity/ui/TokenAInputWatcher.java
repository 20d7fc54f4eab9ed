/*
 * A TextWatcher on the token A amount field. After each edit it parses the text and updates the
 * ViewModel's amounts. When the pool already exists, it also derives the token B amount from the
 * pool price and writes it to B's text LiveData. When the pool is new, only A's amount changes and
 * B's is kept as it was. It does nothing while the field lacks focus, or when the pair, its LP
 * meta or the number is missing.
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

import org.meltanor.common.app.data.Token;
import org.meltanor.common.pages.transactions.liquidity.AddLiquidityViewModel;

public final class TokenAInputWatcher implements TextWatcher {
    @Override
    public void afterTextChanged(Editable editable) {
        // The focus check breaks a feedback loop. When TokenBInputWatcher writes A's text, A has
        // no focus, so this watcher does not write B again.
        if (AddLiquidityFragment.getEtAmountA(fragment).hasFocus() && editable != null) {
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
                            // Text that is not a valid number gives null, for example an empty
                            // field after a delete or "abc". In that case the amounts are left
                            // unchanged.
                            BigDecimal amount1Decimal = StringsKt.toBigDecimalOrNull(input);
                            if (amount1Decimal != null) {
                                if (lpMeta.pairExists) {
                                    // the pool fixes the ratio, so token B follows token A
                                    BigDecimal amount2Decimal = amount1Decimal.multiply(lpMeta.priceOf(pair.tokenA));
                                    MutableLiveData<String> amountBText = viewModel.amountBTextLiveData;
                                    Intrinsics.checkNotNullExpressionValue(amount2Decimal, "amount2Decimal");
                                    Token token = pair.getTokenB();
                                    // B's number of decimals comes from the token. If token B is
                                    // null, -1 is passed to the formatter instead.
                                    amountBText.setValue(AppUtils.formatAmount(amount2Decimal, token != null ? token.getDecimals() : -1, null, 2));
                                    // The amounts pair is always stored as (A, B), whichever field
                                    // was edited.
                                    viewModel.amountsLiveData.setValue(new Tuple2<>(amount1Decimal, amount2Decimal));
                                } else {
                                    Tuple2<BigDecimal, BigDecimal> amounts = viewModel.amountsLiveData.getValue();
                                    BigDecimal zero;
                                    // With no earlier amounts, B defaults to zero. So typing 5 in
                                    // a new pool stores (5, 0) until B is entered.
                                    Tuple2<BigDecimal, BigDecimal> current = amounts == null ? new Tuple2<>(zero = BigDecimal.ZERO, zero)
                                            : amounts;
                                    viewModel.amountsLiveData.setValue(new Tuple2<>(amount1Decimal, current.second));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public TokenAInputWatcher(AddLiquidityFragment fragment) {
        this.fragment = fragment;
    }
    public final AddLiquidityFragment fragment;

    /**
     * Only afterTextChanged is used. The edit is complete by then, so the whole text can be
     * parsed.
     */
    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {}

}
