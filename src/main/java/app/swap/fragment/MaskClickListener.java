package app.swap.fragment;

import android.view.View;

import app.auth.AccountChangePopup;
import app.repository.AccountRepository;
import app.upgrade.DensityConverter;

import p0.b0.b.a;
import p0.v;

import w0.p.b.r;

public final class MaskClickListener implements View.OnClickListener {
    public final TransContainerFragment fragment;

    public MaskClickListener(TransContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int defaultFlag = TransContainerFragment.DEFAULT_FLAG;
        // With no settings anchor the click does nothing, and the mask stays hidden.
        View anchor = fragment.ivSettings;
        if (anchor != null) {
            // The mask is shown before the required dependencies are checked, so a missing
            // dependency throws while the mask is still visible.
            fragment.vMask.setVisibility(View.VISIBLE);
            r activity = fragment.v0();
            p0.b0.c.l.d(activity, "requireActivity()");
            AccountRepository accountRepo = fragment.accountRepo;
            if (accountRepo == null) {
                p0.b0.c.l.k("accountRepo");
                throw null;
            }
            DensityConverter graphicHelper
                = fragment.graphicHelper;
            if (graphicHelper == null) {
                p0.b0.c.l.k("graphicHelper");
                throw null;
            }

            // Runs when the popup is dismissed and hides the mask again. It reads vMask on each
            // call, so it sees the view as it is at dismissal time.
            class HideMaskAction extends p0.b0.c.m implements a {
                HideMaskAction() {
                    super(0);
                }

                @Override
                public Object f() {
                    View m = fragment.vMask;
                    if (m == null) {
                        p0.b0.c.l.k("vMask");
                        throw null;
                    }
                    m.setVisibility(View.GONE);
                    return v.a;
                }
            }
            AccountChangePopup.showAccountPopup(
                activity,
                anchor,
                accountRepo,
                (int) graphicHelper.dpToPx(360f),
                new HideMaskAction()
            );
        }
    }
}
