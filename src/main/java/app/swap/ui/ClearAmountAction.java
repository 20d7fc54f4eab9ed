/*
 * Callback that resets the L2 transfer form: it hides the mask view and empties the address and
 * amount inputs, returning Unit.
 */
package app.swap.ui;

import android.view.View;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClearAmountAction extends Lambda implements Function0 {

    public final TransferL2Fragment fragment;

    public ClearAmountAction(TransferL2Fragment transferL2Fragment) {
        super(0);

        this.fragment = transferL2Fragment;
    }

    @Override
    public Object invoke() {
        // The mask and address views come through TransferL2Fragment's static accessors, while
        // etAmount is read directly and throws UninitializedPropertyAccessException if not yet
        // set.
        TransferL2Fragment.getMaskView(this.fragment).setVisibility(View.INVISIBLE);
        TransferL2Fragment.getAddressInput(this.fragment).setText("");

        EditText amountInput = this.fragment.etAmount;
        if (amountInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etAmount");
            throw null;
        }
        amountInput.setText("");
        return Unit.INSTANCE;
    }
}
