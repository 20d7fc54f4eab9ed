package app.liquidity.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.loading.BaseFragment;

/**
 * Base for the liquidity list fragment; same attach and injection rules, delivering the fragment
 * once through ItemActionListener.onAction.
 */
public abstract class HiltLiquidityFragment extends BaseFragment implements y0.a.b.b {
    public ContextWrapper componentContext;
    public volatile y0.a.a.c.c.e componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public Context o() {
        return this.componentContext;
    }

    @Override
    public w0.s.u0_2.b i() {
        return x0.f.a.n.O0(this);
    }

    @Override
    public void P(Activity activity) {
        this.C = true;
        // A second attach is accepted only when it unwraps to the same activity; a retained
        // fragment re-attached elsewhere fails here.
        x0.f.a.n.B(this.componentContext == null || y0.a.a.c.c.e.b(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectComponent();
    }

    public final void injectComponent() {
        // The wrapped context is built once; later attaches reuse it, so onAction cannot fire
        // twice.
        if (this.componentContext == null) {
            Context context = super.o();
            this.componentContext = new y0.a.a.c.c.f(context, this);
            if (!this.injected) {
                this.injected = true;
                ((ItemActionListener) f()).onAction((LiquidityFragment) this);
            }
        }
    }

    @Override
    public LayoutInflater a0(Bundle bundle) {
        // Inflation goes through the wrapped context so inflated views see the same component as
        // the fragment.
        y0.a.a.c.c.f dVar = new y0.a.a.c.c.f(w(), this);
        LayoutInflater cloneInContext = LayoutInflater.from(dVar);
        return cloneInContext;
    }

    @Override
    public final Object f() {
        // Double-checked creation: the volatile field plus the lock ensure only one component
        // manager exists even under concurrent first calls.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new y0.a.a.c.c.e(this);
                }
            }
        }
        return this.componentManager.f();
    }

    @Override
    public void Q(Context context) {
        super.Q(context);
        injectComponent();
    }
}
