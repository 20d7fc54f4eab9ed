/*
 * No-argument callback that makes the fragment's mask view INVISIBLE, so it keeps its layout
 * space. It returns Unit so it fits where a Kotlin Function0 is expected.
 */
package app.pages.withdraw;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Hides the mask view.
 */
public final class DismissPopupLambda extends Lambda implements Function0 {

    public final WithdrawFragment fragment;

    public DismissPopupLambda(WithdrawFragment withdrawFragment) {
        super(0);
        this.fragment = withdrawFragment;
    }

    @Override
    public Object invoke() {
        WithdrawFragment.getMaskView(fragment).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }
}
