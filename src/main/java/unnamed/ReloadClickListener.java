/*
 * Calls showMaskAction on the owning AccountObserver's fragment on every click, whichever of the
 * two kinds was given.
 */
package unnamed;

import android.view.View;

import app.asset.AccountObserver;

/**
 * Without an account both kinds show the create-or-import popup; any other kind throws.
 */
public final class ReloadClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Cast to AccountObserver only on click, so a wrong owner type fails when the view is tapped,
     * not at construction.
     */
    public final Object owner;

    @Override
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            case 0:
                ((AccountObserver) this.owner).fragment.showMaskAction.invoke();
                return;
            case 1:
                ((AccountObserver) this.owner).fragment.showMaskAction.invoke();
                return;
            default:
                throw null;
        }
    }

    /**
     * Arguments are the kind and then the owner.
     */
    public ReloadClickListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }
}
