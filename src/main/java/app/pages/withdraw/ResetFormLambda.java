package app.pages.withdraw;

import android.widget.EditText;

/**
 * Hides the mask view and clears the address and amount inputs.
 */
public final class ResetFormLambda extends p0.b0.c.m implements p0.b0.b.a {
    public final WithdrawFragment fragment;

    public ResetFormLambda(WithdrawFragment withdrawFragment) {
        super(0);
        this.fragment = withdrawFragment;
    }

    /**
     * Clears both inputs so a finished withdraw cannot be resubmitted with stale values.
     */
    @Override
    public Object f() {
        WithdrawFragment.getMaskView(fragment).setVisibility(4);
        WithdrawFragment.getAddressInput(fragment).setText("");
        EditText etAmount = fragment.amountInput;
        if (etAmount != null) {
            etAmount.setText("");
        } else {
            p0.b0.c.l.k("etAmount");
            throw null;
        }
        return p0.v.a;
    }
}
