package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.meltanor.walletv2.R;

import p0.b0.b.p;
import p0.v;

/**
 * Generic dialog that inflates layoutRes and hands the root view and this fragment to setupViews,
 * which does all the binding.
 */
public class LayoutDialogFragment extends w0.p.b.l {
    public final int layoutRes;
    public final p<View, w0.p.b.l, v> setupViews;

    public LayoutDialogFragment(int layoutRes, p<? super View, ? super w0.p.b.l, v> setViews) {
        p0.b0.c.l.e(setViews, "setupViews");

        this.layoutRes = layoutRes;
        this.setupViews = (p<View, w0.p.b.l, v>) setViews;
    }

    @Override
    public void T(Bundle savedInstanceState) {
        super.T(savedInstanceState);
        L0(1, R.style.ZKSDialog);
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        p0.b0.c.l.e(inflater, "inflater");

        // Inflated without attaching to container. setupViews runs before the view is returned, so
        // texts and listeners are in place when the dialog first shows.
        View rootView = inflater.inflate(this.layoutRes, container, false);
        p<View, w0.p.b.l, v> setupViews = this.setupViews;
        p0.b0.c.l.d(rootView, "rootView");
        setupViews.l(rootView, this);
        return rootView;
    }
}
