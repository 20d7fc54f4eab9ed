/*
 * Observer that turns each emitted TokenBalance into the fee label. The label is the decimal
 * amount, rounded through StringHelper, followed by the token's symbol.
 */
package app.pages.withdraw;

import android.widget.TextView;

import app.repository.TokenBalance;
import text.format.StringHelper;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Updates the fee text when the observed fee changes.
 */
public final class FeeObserver<T> implements Observer {
    public final WithdrawFragment fragment;

    public FeeObserver(WithdrawFragment withdrawFragment) {
        this.fragment = withdrawFragment;
    }

    @Override
    public void onChanged(Object o) {
        // The cast assumes every emitted value is a TokenBalance; any other type throws
        // ClassCastException.
        TokenBalance tokenBalance = (TokenBalance) o;
        TextView tvFee = this.fragment.feeText;
        // The fee view must be bound before the first emission, otherwise
        // UninitializedPropertyAccessException is thrown.
        if (tvFee == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvFee");
            throw null;
        }
        StringBuilder sb = new StringBuilder();
        StringHelper.appendRoundedDecimal(tokenBalance.amountDecimal, 6, null, 2, sb, ' ');
        StringBuilder append = sb.append(tokenBalance.token.getSymbol());
        tvFee.setText(append.toString());
    }
}
