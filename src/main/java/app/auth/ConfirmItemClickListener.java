/*
 * Click handler for a token row under ConfirmOuterHolder: it hands the row's token to the owner's
 * onSelect callback first, then dismisses the owner's popup.
 */
package app.auth;

import android.view.View;

import app.repository.TokenBalance;

public final class ConfirmItemClickListener implements View.OnClickListener {
    public final TokenBalance item;
    public final ConfirmOuterHolder outerHolder;

    public ConfirmItemClickListener(ConfirmOuterHolder confirmOuterHolder, TokenBalance tokenBalance) {
        this.outerHolder = confirmOuterHolder;
        this.item = tokenBalance;
    }

    @Override
    public final void onClick(View view) {
        this.outerHolder.owner.onSelect.invoke(this.item.token);
        this.outerHolder.owner.popup.dismiss();
    }
}
