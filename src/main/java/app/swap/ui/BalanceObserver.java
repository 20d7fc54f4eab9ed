/*
 * Shows an observed L1Balance on the L1 transfer screen: the token symbol in tvToken and a
 * localized available-balance label followed by the rounded amount in tvBalanceDesc.
 */
package app.swap.ui;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.utils.AppUtils;
import app.deposit.L1Balance;
import app.repository.TokenBalance;
import kotlin.jvm.internal.Intrinsics;
import org.meltanor.walletv2.R;

public final class BalanceObserver<T> implements Observer {

    public final TransferL1Fragment fragment;

    public BalanceObserver(TransferL1Fragment transferL1Fragment) {
        this.fragment = transferL1Fragment;
    }

    @Override
    public final void onChanged(Object data) {
        TokenBalance balance = ((L1Balance) data).balance;

        TextView tvToken = this.fragment.tvToken;
        if (tvToken == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvToken");
            throw null;
        }
        // If tvToken is unset the method throws before tvBalanceDesc is touched.
        tvToken.setText(balance.token.getSymbol());

        TextView tvBalanceDesc = this.fragment.tvBalanceDesc;
        if (tvBalanceDesc == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvBalanceDesc");
            throw null;
        }
        // Builds "<available_balance text>: <amount>" with no symbol after the amount, unlike the
        // L2 summary text; the amount goes through AppUtils.formatRoundedDefault with 6 as its
        // second argument.
        StringBuilder balanceTextBuilder = new StringBuilder();
        balanceTextBuilder.append(this.fragment.getString(R.string.available_balance));
        balanceTextBuilder.append(": ");
        balanceTextBuilder.append(AppUtils.formatRoundedDefault(balance.balanceDecimal, 6, null, 2));
        tvBalanceDesc.setText(balanceTextBuilder.toString());
    }
}
