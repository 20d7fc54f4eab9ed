/*
 * A zero-argument Kotlin callback that sets the fragment's mask view to INVISIBLE and returns
 * Unit. Its constructor also accepts a Token alongside the fragment.
 */
package app.liquidity.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.meltanor.common.app.data.Token;

public final class HideThirdViewAction extends Lambda implements Function0 {
    public final AddLiquidityFragment fragment;

    @Override
    public final Object invoke() {
        AddLiquidityFragment.getVMask(fragment).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }

    public HideThirdViewAction(AddLiquidityFragment fragment, Token token) {
        // super(0) declares an arity of zero, which matches Function0.
        super(0);
        this.fragment = fragment;
    }

}
