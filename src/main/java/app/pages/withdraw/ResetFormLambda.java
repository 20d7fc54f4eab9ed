/*
 * Callback that puts the withdraw form back into its empty state. It hides the mask view, then
 * clears the address and amount inputs.
 */
package app.pages.withdraw;

import android.view.View;
import android.widget.EditText;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Hides the mask view and clears the address and amount inputs.
 */
public final class ResetFormLambda extends Lambda implements Function0 {
    public final WithdrawFragment fragment;

    public ResetFormLambda(WithdrawFragment withdrawFragment) {
        super(0);
        this.fragment = withdrawFragment;
    }

    @Override
    public Object invoke() {
        WithdrawFragment.getMaskView(fragment).setVisibility(View.INVISIBLE);
        WithdrawFragment.getAddressInput(fragment).setText("");
        // The mask and address are changed before etAmount is checked. An unset amount field
        // therefore throws only after those two changes have taken effect.
        EditText etAmount = fragment.amountInput;
        if (etAmount != null) {
            etAmount.setText("");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("etAmount");
            throw null;
        }
        return Unit.INSTANCE;
    }
}
