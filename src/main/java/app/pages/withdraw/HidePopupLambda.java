/*
 * Second callback that AuthClickListener hands to the authentication prompt. It undoes the mask
 * that AuthClickListener made visible, setting it INVISIBLE rather than GONE.
 */
package app.pages.withdraw;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Hides the mask view.
 */
public final class HidePopupLambda extends Lambda implements Function0 {
    public final WithdrawFragment fragment;

    public HidePopupLambda(WithdrawFragment withdrawFragment) {
        super(0);
        this.fragment = withdrawFragment;
    }

    @Override
    public Object invoke() {
        // Runs when authentication is cancelled.
        WithdrawFragment.getMaskView(fragment).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }
}
