/*
 * Shows each new L1Balance on the deposit screen. The token symbol goes to tvToken, and the
 * amount, after the available-balance label, goes to tvBalance.
 */
package app.deposit;

import android.widget.TextView;

import app.utils.AppUtils;

import org.meltanor.walletv2.R;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class BalanceObserver<T> implements Observer<T> {
    public final DepositFragment fragment;

    public BalanceObserver(DepositFragment depositFragment) {
        this.fragment = depositFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object o) {
        L1Balance l1Balance2 = (L1Balance) o;
        TextView textView = this.fragment.tvToken;
        if (textView != null) {
            textView.setText(l1Balance2.balance.token.getSymbol());
            TextView textView2 = this.fragment.tvBalance;
            if (textView2 != null) {
                // The text is the localized available_balance string, a colon and a space, then
                // the decimal amount formatted by formatRoundedDefault with 6 as its precision
                // argument.
                textView2.setText(this.fragment.getString(R.string.available_balance) + ": " + AppUtils.formatRoundedDefault$default(l1Balance2.balance.amountDecimal, 6, null, 2));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tvBalance");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvToken");
        throw null;
    }
}
