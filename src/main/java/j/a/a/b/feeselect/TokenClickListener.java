/*
 * Makes the tapped row's token the dialog's selection and redraws every row so the check mark
 * moves. It does not call the dialog's callback; that waits for the confirm button.
 */
package j.a.a.b.feeselect;

import android.view.View;

import org.meltanor.common.app.data.TokenWithPrice;

public final class TokenClickListener implements View.OnClickListener {
    public final TokenWithPrice token;
    public final TokenAdapter.PriceViewHolder holder;

    public TokenClickListener(TokenAdapter.PriceViewHolder holder, TokenWithPrice token) {
        this.holder = holder;
        this.token = token;
    }

    @Override
    public final void onClick(View view) {
        FeeSelectDialog dialog = this.holder.adapter.adapterProvider.dialog;
        dialog.selectedToken = this.token;
        dialog.getAdapter().notifyDataSetChanged();
    }
}
