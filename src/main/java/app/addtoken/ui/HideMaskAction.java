/*
 * Zero-argument Kotlin function that hides the mask view of the AccountManagementFragment reached
 * through its OwnerFragmentProvider, then returns Unit.
 */
package app.addtoken.ui;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideMaskAction extends Lambda<Unit> implements Function0<Unit> {
    public final OwnerFragmentProvider owner;

    @Override
    public Unit invoke() {
        View mask = this.owner.outer.vMask;
        // INVISIBLE, so the mask keeps its layout space.
        mask.setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }

    public HideMaskAction(OwnerFragmentProvider owner) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.owner = owner;
    }

    public HideMaskAction(AccountManagementFragment fragment) {
        this(new OwnerFragmentProvider(fragment));
    }
}
