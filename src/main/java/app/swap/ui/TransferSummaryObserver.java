/*
 * Renders each observed TransferL2Meta on the L2 transfer screen: token symbol, available balance
 * with symbol, fee with the fee token's symbol, a tips line shown only for isGZks tokens, and a
 * commit listener bound to this summary. Each view must already be assigned; otherwise
 * UninitializedPropertyAccessException stops the update at that view and the views after it keep
 * their old state.
 */
package app.swap.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.utils.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import org.meltanor.walletv2.R;

public final class TransferSummaryObserver<T> implements Observer {

    public final TransferL2Fragment fragment;

    public TransferSummaryObserver(TransferL2Fragment transferL2Fragment) {
        this.fragment = transferL2Fragment;
    }

    @Override
    public final void onChanged(Object data) {
        TransferL2Meta summary = (TransferL2Meta) data;

        TextView coinText = this.fragment.tvToken;
        if (coinText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvToken");
            throw null;
        }
        coinText.setText(summary.tokenBalance.token.getSymbol());
        TextView balanceDescText = this.fragment.tvBalanceDesc;
        if (balanceDescText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvBalanceDesc");
            throw null;
        }
        StringBuilder balanceTextBuilder = new StringBuilder();
        balanceTextBuilder.append(this.fragment.getString(R.string.available_balance));
        balanceTextBuilder.append(": ");
        // Together with the next line gives "<available_balance text>: <amount><symbol>", with no
        // space between amount and symbol.
        balanceTextBuilder.append(AppUtils.formatRoundedDefault(summary.tokenBalance.balanceDecimal, 6, null, 2));
        balanceTextBuilder.append(summary.tokenBalance.token.getSymbol());
        balanceDescText.setText(balanceTextBuilder.toString());
        TextView feeText = this.fragment.tvFee;
        if (feeText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvFee");
            throw null;
        }
        StringBuilder feeTextBuilder = new StringBuilder();
        // The fee may be in a different token from the balance, so the fee's own token symbol is
        // appended.
        feeTextBuilder.append(AppUtils.formatRoundedDefault(summary.fee.balanceDecimal, 6, null, 2));
        feeTextBuilder.append(summary.fee.token.getSymbol());
        feeText.setText(feeTextBuilder.toString());
        TextView additionalTipsText = this.fragment.tvAdditionalTips;
        if (additionalTipsText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvAdditionalTips");
            throw null;
        }
        // INVISIBLE keeps the tips line's space, so the layout does not jump when the token
        // changes.
        additionalTipsText.setVisibility(summary.tokenBalance.token.isGZks() ? View.VISIBLE : View.INVISIBLE);

        Button commitButton = this.fragment.btnCommit;
        if (commitButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnCommit");
            throw null;
        }
        // Rebinding on every update makes the commit click act on the newest summary rather than
        // an earlier one.
        commitButton.setOnClickListener(new TransferL2ClickListener(this, summary));
    }
}
