package app.pages.withdraw;

import android.widget.Button;
import android.widget.TextView;

import app.utils.AppUtils;
import org.meltanor.walletv2.R;

import w0.s.g0;

/**
 * Update the withdraw transaction information and set the click listener.
 */
public final class MetaObserver<T> implements g0 {
    public final WithdrawFragment fragment;

    public MetaObserver(WithdrawFragment withdrawFragment) {
        this.fragment = withdrawFragment;
    }

    /**
     * Each new meta replaces the click listener, so a press always commits the latest meta.
     */
    @Override
    public void a(Object o) {
        WithdrawMeta withdrawMeta = (WithdrawMeta) o;
        TextView tvToken = fragment.tokenText;
        // Every view check raises an error naming the missing view instead of a bare null pointer.
        if (tvToken == null) {
            p0.b0.c.l.k("tvToken");
            throw null;
        }
        tvToken.setText(withdrawMeta.tokenBalance.token.getSymbol());
        TextView tvBalance = fragment.balanceText;
        if (tvBalance == null) {
            p0.b0.c.l.k("tvBalance");
            throw null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(fragment.H(R.string.available_balance));
        sb.append(": ");
        // Balance is rounded to 6 decimals, giving for example "Available balance: 1.5".
        sb.append(AppUtils.formatRoundedDefault(withdrawMeta.tokenBalance.amount, 6, null, 2));
        tvBalance.setText(sb.toString());
        Button btnWithdraw = fragment.withdrawButton;
        if (btnWithdraw != null) {
            btnWithdraw.setOnClickListener(new WithdrawClickListener(this, withdrawMeta));
        } else {
            p0.b0.c.l.k("btnWithdraw");
            throw null;
        }
    }
}
