package app.asset.records;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.loading.BaseFragment;
import w0.s.u0_2;

/**
 * Same injection scheme as InjectableFragment, but bound to TokenL2RecordsFragment and its own
 * injector interface.
 */
public abstract class InjectableDialogFragment extends BaseFragment implements y0.a.b.b {

    public ContextWrapper context;
    public volatile y0.a.a.c.c.e componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public void P(Activity activity) {
        this.C = true;
        ContextWrapper contextWrapper = this.context;
        // Reattaching to a different activity would leave the old wrapper in place, so that case
        // fails here.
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
     * Builds the wrapper only once; injected keeps inject from running twice even if context is
     * later cleared.
     */
    public final void injectIfNeeded() {
        if (this.context == null) {
            Context baseContext = super.o();
            ContextWrapper wrapper = new y0.a.a.c.c.f(baseContext, this);
            this.context = wrapper;
            if (!this.injected) {
                this.injected = true;
                ((TokenL2FragmentInjector) f()).inject((TokenL2RecordsFragment) this);
            }
        }
    }

    @Override
    public LayoutInflater a0(Bundle bundle) {
        LayoutInflater inflater = w();
        return LayoutInflater.from(new y0.a.a.c.c.f(inflater, this));
    }

    @Override
    public final Object f() {
        // volatile plus the lock make sure exactly one component manager is ever built, even under
        // concurrent calls.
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
