/*
 * Calls onMaskShow on the owning AccountObserverWithWithdraw's fragment; the callback takes no
 * argument, so no account goes with the click.
 */
package unnamed;

import android.view.View;

import app.asset.AccountObserverWithWithdraw;

/**
 * All three kinds do the same thing, show the create-or-import popup; kind only tells the call sites
 * apart.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Cast only on click, so a wrong owner type fails when tapped, not when built.
     */
    public final Object owner;

    @Override
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            case 0:
                ((AccountObserverWithWithdraw) this.owner).fragment.onMaskShow.invoke();
                return;
            case 1:
                ((AccountObserverWithWithdraw) this.owner).fragment.onMaskShow.invoke();
                return;
            case 2:
                ((AccountObserverWithWithdraw) this.owner).fragment.onMaskShow.invoke();
                return;
            default:
                // Kinds beyond 2 throw a NullPointerException.
                throw null;
        }
    }

    public RetryClickListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }
}
