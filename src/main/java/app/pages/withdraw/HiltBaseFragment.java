package app.pages.withdraw;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.loading.BaseFragment;
import w0.s.u0_2;

/**
 * Supplies the injection component for a fragment whose context is wrapped, so injection runs once
 * per attach and the inflater sees the wrapped context.
 */
public abstract class HiltBaseFragment extends BaseFragment implements y0.a.b.b {
    public volatile y0.a.a.c.c.e componentManager;

    public final Object componentLock = new Object();
    public ContextWrapper baseContext;

    public boolean injected = false;

    @Override
    public void P(Activity activity) {
        C = true;
        ContextWrapper wrapper = baseContext;
        // A fragment reattached to a different activity would keep a wrapper around the old one,
        // so that case fails the check instead.
        x0.f.a.n.B(wrapper == null || y0.a.a.c.c.e.b(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    public final void injectIfNeeded() {
        // The wrapper doubles as the "already attached" flag; only the first attach builds it and
        // injects.
        if (baseContext == null) {
            Context context = super.o();
            this.baseContext = new y0.a.a.c.c.f(context, this);
            // Guards against a second injection even if the wrapper is later rebuilt.
            if (!this.injected) {
                this.injected = true;
                ((FragmentInjector) f()).inject((WithdrawFragment) this);
            }
        }
    }

    @Override
    public LayoutInflater a0(Bundle savedInstanceState) {
        LayoutInflater inflater = w();
        return LayoutInflater.from(new y0.a.a.c.c.f(inflater, this));
    }

    /**
     * Creates the component manager once, using double-checked locking.
     */
    @Override
    public final Object f() {
        // The volatile field lets the unlocked read see a fully built manager; the second check
        // stops two threads each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new y0.a.a.c.c.e(this);
                }
            }
        }
        return componentManager.f();
    }

    @Override
    public void Q(Context context) {
        // Injection runs after the superclass attach so super.o() already returns the host
        // context.
        super.Q(context);
        injectIfNeeded();
    }

    @Override
    public u0_2.b i() {
        return x0.f.a.n.O0(this);
    }

    @Override
    public Context o() {
        // Null until injectIfNeeded has run.
        return baseContext;
    }
}
