package app.transactions.records;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.loading.BaseFragment;

import w0.s.u0_2;

/**
 * Non-list base; injection goes through RecordFragmentInjector and the cast requires the subclass
 * to be TransDetailFragment.
 */
public abstract class HiltPlainFragment extends BaseFragment
        implements y0.a.b.b {

    // ComponentManager and context wrapper
    public ContextWrapper hiltContext;
    /**
     * Volatile for the double-checked creation below.
     */
    public volatile y0.a.a.c.c.e componentManager;
    // Lock
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public void P(Activity activity) {
        C = true;

        ContextWrapper wrapper = hiltContext;

        // A retained fragment re-attached to another activity fails here.
        x0.f.a.n.B(wrapper == null || y0.a.a.c.c.e.b(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public void Q(Context context) {
        super.Q(context);
        injectIfNeeded();
    }

    @Override
    public Context o() {
        return hiltContext;
    }

    @Override
    public u0_2.b i() {
        return x0.f.a.n.O0(this);
    }

    @Override
    public LayoutInflater a0(Bundle savedInstanceState) {
        LayoutInflater inflater = w();
        return LayoutInflater.from(new y0.a.a.c.c.f(inflater, this));
    }

    /**
     * Wrapper first, then a single injection guarded by the injected flag.
     */
    public final void injectIfNeeded() {
        if (hiltContext == null) {
            Context context = super.o();
            hiltContext = new y0.a.a.c.c.f(context, this);
            if (!injected) {
                injected = true;
                ((RecordFragmentInjector) f()).inject((TransDetailFragment) this);
            }
        }
    }

    @Override
    public final Object f() {
        // Only the first caller to find it null creates the manager, under the lock.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new y0.a.a.c.c.e(this);
                }
            }
        }

        return componentManager.f();
    }
}
