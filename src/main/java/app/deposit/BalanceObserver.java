package app.deposit;

import android.widget.TextView;

import app.utils.AppUtils;

import org.meltanor.walletv2.R;

import w0.s.g0;

public final class BalanceObserver<T> implements g0 {
    public final DepositFragment fragment;

    public BalanceObserver(DepositFragment depositFragment) {
        this.fragment = depositFragment;
    }

    @Override // w0.s.g0
    public final void a(Object o) {
        // Shows the symbol and balance of the selected token, not of the ETH balance carried
        // alongside it.
        L1Balance l1Balance2 = (L1Balance) o;
        TextView textView = this.fragment.tvToken;
        if (textView != null) {
            textView.setText(l1Balance2.balance.token.getSymbol());
            TextView textView2 = this.fragment.tvBalance;
            if (textView2 != null) {
                // Amount is rounded to 6 decimal places after the localized "available balance"
                // label.
                textView2.setText(this.fragment.H(R.string.available_balance) + ": " + AppUtils.formatRoundedDefault$default(l1Balance2.balance.amount, 6, null, 2));
                return;
            }
            // A view field that is still null means the views were never bound; this throws
            // instead of skipping the update.
            p0.b0.c.l.k("tvBalance");
            throw null;
        }
        p0.b0.c.l.k("tvToken");
        throw null;
    }
}
