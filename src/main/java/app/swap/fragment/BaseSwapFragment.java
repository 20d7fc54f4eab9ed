package app.swap.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.loading.BaseFragment;

import w0.s.u0_2;

import x0.f.a.n;

/**
 * Gives a fragment its Hilt context wrapper and runs injection once, whichever attach callback the
 * framework calls first.
 */
public abstract class BaseSwapFragment extends BaseFragment
    implements y0.a.b.b {
    public ContextWrapper contextWrapper;
    public volatile y0.a.a.c.c.e componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public void P(Activity activity) {
        // marks the attach callback as handled
        C = true;
        ContextWrapper wrapper = contextWrapper;
        // A retained fragment that is attached again to a new activity would keep a wrapper around
        // the old one, so a different activity fails this check.
        n.B(
            wrapper == null || y0.a.a.c.c.e.b(wrapper) == activity,
            "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained."
        );
        injectIfNeeded();
    }

    @Override
    public Context o() {
        return contextWrapper;
    }

    @Override
    public void Q(Context context) {
        super.Q(context);
        injectIfNeeded();
    }

    /**
     * The wrapper is built at most once, and the injected flag keeps a second pass from injecting
     * again. The cast means only TransContainerFragment subclasses can be injected here.
     */
    public final void injectIfNeeded() {
        if (contextWrapper == null) {
            Context context = super.o();
            contextWrapper = new y0.a.a.c.c.f(context, this);
            if (!injected) {
                injected = true;
                FragmentInjector injector = (FragmentInjector) f();
                injector.inject((TransContainerFragment) this);
            }
        }
    }

    @Override
    public LayoutInflater a0(Bundle savedInstanceState) {
        LayoutInflater inflater = w();
        // The inflater is wrapped so that views inflated by this fragment get the Hilt-aware
        // context.
        return LayoutInflater.from(new y0.a.a.c.c.f(inflater, this));
    }

    @Override
    public final Object f() {
        // Double-checked locking: the field is volatile so that a thread outside the lock never
        // sees a half-built manager.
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
    public u0_2.b i() {
        return n.O0(this);
    }
}
