package app.transactions.records;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.loading.BaseListFragment;
import app.ui.loading.ListViewModel;

import w0.s.u0_2;

/**
 * Base for list fragments whose injection is routed through FragmentInjector; the cast in
 * injectIfNeeded means only a LiquidityRecordFragment may extend it.
 */
public abstract class HiltViewModelFragment<VIEW_ITEM, ViewModel extends ListViewModel<?, VIEW_ITEM>>
        extends BaseListFragment<VIEW_ITEM, ViewModel>
        implements y0.a.b.b {

    // ComponentManager and context wrapper
    public ContextWrapper hiltContext;
    /**
     * Volatile so the double-checked creation in f() publishes a fully built manager to other
     * threads.
     */
    public volatile y0.a.a.c.c.e componentManager;
    // Lock
    public final Object componentLock = new Object();
    /**
     * Keeps injection to once per instance even if the wrapped context is dropped and rebuilt.
     */
    public boolean injected = false;

    @Override
    public void P(Activity activity) {
        C = true;

        ContextWrapper wrapper = hiltContext;

        // A retained fragment re-attached to a new activity would keep a wrapper bound to the old
        // one; this check rejects that case.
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
        // Hands out the wrapping context instead of the raw host context, so lookups made through
        // it reach the component; null until injectIfNeeded has run.
        return hiltContext;
    }

    @Override
    public u0_2.b i() {
        return x0.f.a.n.O0(this);
    }

    @Override
    public LayoutInflater a0(Bundle savedInstanceState) {
        LayoutInflater inflater = w();
        // Inflater is rewrapped with this fragment so views inflated here see the same component.
        return LayoutInflater.from(new y0.a.a.c.c.f(inflater, this));
    }

    /**
     * The wrapper is built before injection, and injection happens only on the first call, so both
     * attach paths can call this safely.
     */
    public final void injectIfNeeded() {
        if (hiltContext == null) {
            Context context = super.o();
            hiltContext = new y0.a.a.c.c.f(context, this);
            if (!injected) {
                injected = true;
                ((FragmentInjector) f()).inject((LiquidityRecordFragment) this);
            }
        }
    }

    @Override
    public final Object f() {
        // Double-checked locking: the lock is taken only while the manager is still null, and
        // exactly one manager is created.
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
