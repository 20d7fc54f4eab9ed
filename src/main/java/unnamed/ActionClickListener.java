package unnamed;

import android.view.View;

import app.ui.loading.BaseFragment;
import app.wallet.core.ui.popup.TokenPickPopup;
import app.pages.withdraw.DismissPopupLambda;
import app.pages.withdraw.TokenSelectedLambda;
import app.pages.withdraw.WithdrawFragment;

import org.meltanor.walletv2.R;

/**
 * Click actions on WithdrawFragment, chosen by kind.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            case 0:
                ((WithdrawFragment) this.owner).v0().finish();
                return;
            case 1:
                w0.a.e.c<Void> cVar = ((WithdrawFragment) this.owner).resultLauncher;
                if (cVar != null) {
                    // Starts the scan launcher, which takes no input.
                    cVar.a(null, null);
                    return;
                } else {
                    p0.b0.c.l.k("scanLauncher");
                    throw null;
                }
            case 2:
                WithdrawFragment withdrawFragment = (WithdrawFragment) this.owner;
                View view2 = withdrawFragment.maskView;
                if (view2 != null) {
                    // The mask goes up before the token picker opens; DismissPopupLambda handles
                    // it on close.
                    view2.setVisibility(0);
                    w0.s.w viewLifecycleOwner = withdrawFragment.I();
                    p0.b0.c.l.d(viewLifecycleOwner, "viewLifecycleOwner");
                    // Gravity 80 is bottom, so the picker slides up from the bottom of rootView.
                    TokenPickPopup.create(w0.s.m.b(viewLifecycleOwner), withdrawFragment, withdrawFragment.getViewModel().assetRepo, withdrawFragment.getViewModel().tokenRepo, new TokenSelectedLambda(withdrawFragment), new DismissPopupLambda(withdrawFragment)).showAtLocation(withdrawFragment.rootView, 80, 0, 0);
                    return;
                }
                p0.b0.c.l.k("vMask");
                throw null;
            case 3:
                // Kind 3 only warns that the entered data is invalid.
                BaseFragment.showToast$default((WithdrawFragment) this.owner, R.string.please_fill_in_correct_data, 0, 2, null);
                return;
            default:
                throw null;
        }
    }

    public ActionClickListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }
}
