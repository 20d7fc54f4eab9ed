package app.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.wallet.main.base.fragment.BaseFragment;

import w0.s.u0_2;

import x0.f.a.n;

import y0.a.b.b;

/**
 * Base fragment that wraps its context and injects its fields once, the first time it is attached.
 */
public abstract class Hilt_DiscoveryFragment extends BaseFragment implements b {

    public ContextWrapper hiltContext;
    public volatile y0.a.a.c.c.e componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public void Q(Context context) {
        super.Q(context);
        initHiltContext();
    }

    @Override
    public void P(Activity activity) {
        // Sets the base fragment's flag, standing in for the base attach call that this override
        // does not make.
        C = true;
        ContextWrapper wrapper = hiltContext;
        // Re-attaching to a different activity is rejected because the wrapped context would point
        // at the old one.
        n.B(
                wrapper == null || y0.a.a.c.c.e.b(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initHiltContext();
    }

    /**
     * Idempotent: after the first call, hiltContext is non-null and nothing runs again, so
     * injection happens at most once per instance.
     */
    public final void initHiltContext() {
        if (hiltContext == null) {
            Context context = super.o();
            hiltContext = new y0.a.a.c.c.f(context, this);
            if (!injected) {
                injected = true;
                ((DiscoveryEntryPoint) f()).injectDiscovery((DiscoveryFragment) this);
            }
        }
    }

    @Override
    public Context o() {
        return hiltContext;
    }

    @Override
    public LayoutInflater a0(Bundle bundle) {
        // The inflater is wrapped so that views inflated by this fragment see the fragment-scoped
        // context.
        LayoutInflater inflater = w();
        return LayoutInflater.from(new y0.a.a.c.c.f(inflater, this));
    }

    @Override
    public final Object f() {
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
