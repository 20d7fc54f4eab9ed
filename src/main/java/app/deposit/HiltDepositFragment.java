package app.deposit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.loading.BaseFragment;

import w0.s.u0_2;

/**
 * Base class that supplies the deposit fragment's dependency injection and wraps its context so
 * injection scopes follow the fragment.
 */
public abstract class HiltDepositFragment extends BaseFragment implements y0.a.b.b {
    public ContextWrapper contextWrapper;
    public volatile y0.a.a.c.c.e componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public void P(Activity activity) {
        this.C = true;
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // Attaching again to a different activity fails here, so this fragment must not be
        // retained across activities.
        x0.f.a.n.B(contextWrapper2 == null || y0.a.a.c.c.e.b(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public Context o() {
        return contextWrapper;
    }

    /**
     * Creating the wrapper and injecting happen only once, even though both attach callbacks call
     * this.
     */
    public final void injectIfNeeded() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new y0.a.a.c.c.f(super.o(), this);
            if (!this.injected) {
                this.injected = true;
                ((DepositInjector) f()).injectFragment((DepositFragment) this);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater a0(Bundle bundle) {
        LayoutInflater inflater = w();
        // The inflater uses the wrapped context so that views inflated here resolve dependencies
        // through the fragment.
        return LayoutInflater.from(new y0.a.a.c.c.f(inflater, this));
    }

    @Override // y0.a.b.b
    public final Object f() {
        // Double-checked locking; the volatile field means other threads see a fully built
        // component manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new y0.a.a.c.c.e(this);
                }
            }
        }
        return this.componentManager.f();
    }

    @Override // androidx.fragment.app.Fragment
    public void Q(Context context) {
        super.Q(context);
        injectIfNeeded();
    }

    @Override
    public u0_2.b i() {
        return x0.f.a.n.O0(this);
    }
}
