/*
 * Resets the TransferL1Fragment input form when invoked with no arguments. It hides the mask
 * first, then empties the to-address field and then the amount field, and returns Unit.
 */
package app.swap.ui;

import android.view.View;
import android.widget.EditText;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClearFormAction extends Lambda implements Function0 {
    public final TransferL1Fragment fragment;

    public ClearFormAction(TransferL1Fragment transferL1Fragment) {
        // Arity 0 matches Function0.
        super(0);
        this.fragment = transferL1Fragment;
    }

    @Override
    public Object invoke() {
        // This runs before the field checks, so the mask is hidden even when a missing field makes
        // the method throw.
        TransferL1Fragment.getVMask(this.fragment).setVisibility(View.INVISIBLE);
        EditText editText = this.fragment.etToAddress;
        if (editText != null) {
            editText.setText("");
            EditText editText2 = this.fragment.etAmount;
            if (editText2 != null) {
                editText2.setText("");
                return Unit.INSTANCE;
            }
            // A null etAmount throws only after etToAddress has already been cleared.
            Intrinsics.throwUninitializedPropertyAccessException("etAmount");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("etToAddress");
        throw null;
    }
}
