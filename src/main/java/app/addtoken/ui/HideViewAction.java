/*
 * Zero-argument Kotlin function that hides the mask view of the MaskedFragment held by its
 * MaskController. It reads the view through the static getMaskView accessor.
 */
package app.addtoken.ui;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideViewAction extends Lambda<Unit> implements Function0<Unit> {
    public final MaskController owner;

    @Override
    public Unit invoke() {
        // INVISIBLE, so the mask keeps its layout space.
        MaskedFragment.getMaskView(owner.outer).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }

    public HideViewAction(MaskController owner) {
        // An arity of 0 matches the no-argument invoke of Function0.
        super(0);
        this.owner = owner;
    }

    public HideViewAction(MaskedFragment fragment) {
        this(new MaskController(fragment));
    }
}
