/*
 * Passes the bound Account to one of two callbacks on the owning AccountObserver's fragment when
 * the view is clicked. The kind, fixed at construction, picks the callback; the owner and account
 * are held as Object and cast only when the click arrives.
 */
package unnamed;

import android.view.View;

import app.asset.AccountObserver;

import org.meltanor.common.database.Account;

/**
 * Kind 0 opens the layer-one receive page for the account, kind 1 the layer-one transfer page.
 */
public final class AccountClickListener implements View.OnClickListener {
    public final int kind;
    public final Object account;
    public final Object owner;

    @Override
    public final void onClick(android.view.View view) {
        // Kind 0 calls onAccountSelected and kind 1 calls onAccountAction, each with the same
        // bound account.
        switch (this.kind) {
            case 0:
                ((AccountObserver) this.owner).fragment.onAccountSelected.invoke((Account) this.account);
                return;
            case 1:
                ((AccountObserver) this.owner).fragment.onAccountAction.invoke((Account) this.account);
                return;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException here.
                throw null;
        }
    }

    /**
     * Arguments come as kind, owner, account, which is not the field declaration order; a wrong
     * owner or account type fails only on the first click.
     */
    public AccountClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.account = obj2;
    }
}
