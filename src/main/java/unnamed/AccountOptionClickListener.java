/*
 * Passes the bound Account to one of three callbacks on the owning AccountObserverWithWithdraw's
 * fragment. The kind chooses the callback; owner and account are kept as Object and cast at click
 * time.
 */
package unnamed;

import android.view.View;

import app.asset.AccountObserverWithWithdraw;

import org.meltanor.common.database.Account;

/**
 * Kinds 0 to 2 pass the account to the deposit, transfer or withdraw handler.
 */
public final class AccountOptionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object account;
    public final Object owner;

    @Override
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            case 0:
                ((AccountObserverWithWithdraw) this.owner).fragment.onOpenDeposit.invoke((Account) this.account);
                return;
            case 1:
                ((AccountObserverWithWithdraw) this.owner).fragment.onOpenTransfer.invoke((Account) this.account);
                return;
            case 2:
                ((AccountObserverWithWithdraw) this.owner).fragment.onOpenWithdraw.invoke((Account) this.account);
                return;
            default:
                // Kinds outside 0 to 2 end in a NullPointerException.
                throw null;
        }
    }

    /**
     * The second argument is the owner and the third the account, so swapping them surfaces only
     * as a ClassCastException when the view is tapped.
     */
    public AccountOptionClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.account = obj2;
    }
}
