package unnamed;

import android.view.View;

import app.asset.AccountObserver;

import org.meltanor.common.database.Account;

/**
 * Kind 0 selects the account as primary, kind 1 hands it to the general account handler.
 */
public final class AccountClickListener implements View.OnClickListener {
    public final int kind;
    public final Object account;
    public final Object owner;

    @Override
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            case 0:
                ((AccountObserver) this.owner).fragment.primaryAccountHandler.select((Account) this.account);
                return;
            case 1:
                ((AccountObserver) this.owner).fragment.accountHandler.select((Account) this.account);
                return;
            default:
                throw null;
        }
    }

    /**
     * The constructor takes owner before account, the reverse of the field order.
     */
    public AccountClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.account = obj2;
    }
}
