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
 * Same scheme as the other list base, but injection goes through ListFragmentInjector and only a
 * SwapRecordFragment may extend it.
 */
public abstract class HiltViewModelListFragment<VIEW_ITEM, ViewModel extends ListViewModel<?, VIEW_ITEM>>
        extends BaseListFragment<VIEW_ITEM, ViewModel>
        implements y0.a.b.b {

    // ComponentManager and context wrapper
    public ContextWrapper hiltContext;
    /**
     * Volatile so the double-checked creation in f() is seen fully built by every thread.
     */
    public volatile y0.a.a.c.c.e componentManager;
    // Lock
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public void P(Activity activity) {
        C = true;

        ContextWrapper wrapper = hiltContext;

        // Rejects re-attaching to a different activity, which would leave the wrapper bound to the
        // old one.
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
        // Null until injectIfNeeded has built the wrapper.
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
     * The first attach builds the wrapper and injects once; later calls do nothing.
     */
    public final void injectIfNeeded() {
        if (hiltContext == null) {
            Context context = super.o();
            hiltContext = new y0.a.a.c.c.f(context, this);
            if (!injected) {
                injected = true;
                ((ListFragmentInjector) f()).inject((SwapRecordFragment) this);
            }
        }
    }

    @Override
    public final Object f() {
        // The lock is held only while the manager is still null, so one instance is created.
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
