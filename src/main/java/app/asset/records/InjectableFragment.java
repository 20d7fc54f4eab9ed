package app.asset.records;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.loading.BaseFragment;
import w0.s.u0_2;

/**
 * Base for the L1 records screen: wraps the fragment context so the component returned by f() can
 * inject it, and runs injection at most once.
 */
public abstract class InjectableFragment extends BaseFragment implements y0.a.b.b {

    public ContextWrapper context;
    public volatile y0.a.a.c.c.e componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public void P(Activity activity) {
        this.C = true;
        ContextWrapper contextWrapper = this.context;
        // A fragment attached again to a different activity would keep the first context wrapper,
        // so that case fails here instead of injecting stale state.
        x0.f.a.n.B(contextWrapper == null || y0.a.a.c.c.e.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public void Q(Context attachedContext) {
        super.Q(attachedContext);
        injectIfNeeded();
    }

    @Override
    public u0_2.b i() {
        return x0.f.a.n.O0(this);
    }

    @Override
    public Context o() {
        return this.context;
    }

    /**
     * Runs on either attach path; the null check on context makes a second attach a no-op, and
     * injected guards the inject call on its own.
     */
    public final void injectIfNeeded() {
        if (this.context == null) {
            Context baseContext = super.o();
            ContextWrapper wrapper = new y0.a.a.c.c.f(baseContext, this);
            this.context = wrapper;
            if (!this.injected) {
                this.injected = true;
                ((FragmentInjector) f()).inject((TokenL1RecordsFragment) this);
            }
        }
    }

    @Override
    public LayoutInflater a0(Bundle bundle) {
        // Inflated views get the same wrapping as o(), so they see the wrapped context rather than
        // the bare one.
        LayoutInflater inflater = w();
        return LayoutInflater.from(new y0.a.a.c.c.f(inflater, this));
    }

    /**
     * Double-checked locking: componentManager is volatile so a second thread sees a fully built
     * instance, and only one is ever created.
     */
    @Override
    public final Object f() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new y0.a.a.c.c.e(this);
                }
            }
        }
        return this.componentManager.f();
    }
}
