/*
 * Click handler for a token row under AccountOuterHolder: it sends the row's token to the owner's
 * onSelect callback, then dismisses the owner's popup.
 */
package app.auth;

import android.view.View;

import app.repository.TokenBalance;

public final class ItemClickListener implements View.OnClickListener {
    public final TokenBalance item;
    public final AccountOuterHolder outerHolder;

    public ItemClickListener(AccountOuterHolder accountOuterHolder, TokenBalance tokenBalance) {
        this.outerHolder = accountOuterHolder;
        this.item = tokenBalance;
    }

    @Override
    public final void onClick(View view) {
        this.outerHolder.owner.onSelect.invoke(this.item.token);
        this.outerHolder.owner.popup.dismiss();
    }
}
