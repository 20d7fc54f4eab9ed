package app.deposit;

import android.widget.EditText;

import p0.v;

/**
 * Hides the mask and clears the amount field, so the next deposit starts from empty input.
 */
public final class AmountResetAction extends p0.b0.c.m implements p0.b0.b.a {
    public final DepositFragment fragment;

    public AmountResetAction(DepositFragment depositFragment) {
        super(0);
        this.fragment = depositFragment;
    }

    @Override // p0.b0.b.a
    public Object f() {
        DepositFragment.getMaskView(this.fragment).setVisibility(4);
        EditText editText = this.fragment.etAmount;
        if (editText != null) {
            editText.setText("");
            return v.a;
        }
        p0.b0.c.l.k("etAmount");
        throw null;
    }
}
