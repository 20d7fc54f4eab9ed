/*
 * Observer that, for each WithdrawMeta, shows the token symbol and the available balance and
 * rebinds the withdraw button. Every emission installs a new WithdrawClickListener that holds that
 * meta. A later click therefore uses the most recently emitted data, not the first value seen.
 */
package app.pages.withdraw;

import android.widget.Button;
import android.widget.TextView;

import app.utils.AppUtils;
import org.meltanor.walletv2.R;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Update the withdraw transaction information and set the click listener.
 */
public final class MetaObserver<T> implements Observer {
    public final WithdrawFragment fragment;

    public MetaObserver(WithdrawFragment withdrawFragment) {
        this.fragment = withdrawFragment;
    }

    @Override
    public void onChanged(Object o) {
        WithdrawMeta withdrawMeta = (WithdrawMeta) o;
        TextView tvToken = fragment.tokenText;
        if (tvToken == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvToken");
            throw null;
        }
        tvToken.setText(withdrawMeta.tokenBalance.token.getSymbol());
        TextView tvBalance = fragment.balanceText;
        // If the balance view is unset, the token label has already been updated before the
        // exception is thrown.
        if (tvBalance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvBalance");
            throw null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(fragment.getString(R.string.available_balance));
        sb.append(": ");
        // The label is the localized available_balance string, then ": ", then the amount
        // formatted by AppUtils.formatRoundedDefault.
        sb.append(AppUtils.formatRoundedDefault(withdrawMeta.tokenBalance.amountDecimal, 6, null, 2));
        tvBalance.setText(sb.toString());
        Button btnWithdraw = fragment.withdrawButton;
        if (btnWithdraw != null) {
            btnWithdraw.setOnClickListener(new WithdrawClickListener(this, withdrawMeta));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btnWithdraw");
            throw null;
        }
    }
}
