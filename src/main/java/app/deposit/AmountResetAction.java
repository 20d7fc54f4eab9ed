/*
 * Clears the deposit form's amount. When invoked it hides the fragment's mask view and empties the
 * etAmount field, then returns Unit so it can serve as a no-argument Kotlin callback.
 */
package app.deposit;

import android.view.View;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AmountResetAction extends Lambda implements Function0 {
    public final DepositFragment fragment;

    public AmountResetAction(DepositFragment depositFragment) {
        super(0);
        this.fragment = depositFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        DepositFragment.getMaskView(this.fragment).setVisibility(View.INVISIBLE);
        EditText editText = this.fragment.etAmount;
        if (editText != null) {
            editText.setText("");
            return Unit.INSTANCE;
        }
        // Reached only when etAmount was never assigned. The call throws, so the method never
        // returns normally on this path.
        Intrinsics.throwUninitializedPropertyAccessException("etAmount");
        throw null;
    }
}
