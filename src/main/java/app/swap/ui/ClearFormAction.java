package app.swap.ui;

import android.widget.EditText;

/**
 * Hides the mask and then empties the address and amount fields, for example after a transfer.
 */
public final class ClearFormAction extends p0.b0.c.m implements p0.b0.b.a {
    public final TransferL1Fragment fragment;

    public ClearFormAction(TransferL1Fragment transferL1Fragment) {
        super(0);
        this.fragment = transferL1Fragment;
    }

    @Override
    public Object f() {
        TransferL1Fragment.getVMask(this.fragment).setVisibility(4);
        EditText editText = this.fragment.etToAddress;
        // Each missing view leads to a throw null. The mask is hidden first, so it stays hidden
        // even when this fails.
        if (editText != null) {
            editText.setText("");
            EditText editText2 = this.fragment.etAmount;
            if (editText2 != null) {
                editText2.setText("");
                return p0.v.a;
            }
            p0.b0.c.l.k("etAmount");
            throw null;
        }
        p0.b0.c.l.k("etToAddress");
        throw null;
    }
}
