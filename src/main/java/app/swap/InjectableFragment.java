package app.swap;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.loading.BaseFragment;
import w0.s.u0_2;

/**
 * A fragment that can be injected.
 */
public abstract class InjectableFragment extends BaseFragment implements y0.a.b.b {

    public ContextWrapper componentContext;
    public volatile y0.a.a.c.c.e componentManager;
    /**
     * All lazy creation of componentManager is serialized on this lock, so only one manager is
     * ever built.
     */
    public final Object componentLock = new Object();
    public boolean componentInjected = false;

    @Override
    public void P(Activity activity) {
        C = true;
        ContextWrapper wrapper = componentContext;
        // A retained fragment reattached to a new activity would keep a context wrapping the old
        // one; this check rejects that.
        x0.f.a.n.B(
                wrapper == null || y0.a.a.c.c.e.b(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureComponentContext();
    }

    @Override
    public Context o() {
        return componentContext;
    }

    public final void ensureComponentContext() {
        // The wrapper is built once; later attach calls keep the first one and never inject twice.
        if (componentContext == null) {
            Context context = super.o();
            componentContext = new y0.a.a.c.c.f(context, this);
            if (!componentInjected) {
                // The flag is set before injecting, so a reentrant call during injection does not
                // inject again.
                componentInjected = true;
                ((ComponentInjector) f()).inject((SwapFragment) this);
            }
        }
    }

    @Override
    public u0_2.b i() {
        return x0.f.a.n.O0(this);
    }

    @Override
    public LayoutInflater a0(Bundle savedInstanceState) {
        LayoutInflater inflater = w();
        // Inflated views get a context wrapped with this fragment, so they resolve dependencies
        // from its component.
        return LayoutInflater.from(new y0.a.a.c.c.f(inflater, this));
    }

    @Override
    public final Object f() {
        // Double-checked locking on the volatile field lets the fast path skip the lock once the
        // manager exists.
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
        super.Q(context);
        ensureComponentContext();
    }
}
