package app.asset;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.loading.BaseFragment;

/**
 * Hilt base of {@link AssetL2Fragment}: wraps the fragment context and injects the fragment once.
 */
public abstract class HiltBaseFragment extends BaseFragment implements y0.a.b.b {
    public boolean injected = false;

    public ContextWrapper baseContext;

    public volatile y0.a.a.c.c.e componentManager;

    public final Object componentLock = new Object();

    public HiltBaseFragment() {}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = baseContext;
        x0.f.a.n.B(wrapper == null || y0.a.a.c.c.e.b(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectOnce();
    }

    /**
     * Wraps the context and injects once; both onAttach overloads call it, so it must stay
     * idempotent.
     */
    public final void injectOnce() {
        if (baseContext == null) {
            Context context = super.getContext();
            baseContext = new y0.a.a.c.c.f(context, this);
            if (!injected) {
                injected = true;
                ((FragmentInjector) f()).inject((AssetL2Fragment) this);
            }
        }
    }

    @Override
    public Context getContext() {
        // Returns the Hilt wrapper, which is null before attach.
        return baseContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = w();
        return LayoutInflater.from(new y0.a.a.c.c.f(inflater, this));
    }

    /**
     * Returns the generated component used to inject into the Fragment.
     */
    @Override
    public final Object f() {
        // Double-checked lock; componentManager is volatile so other threads see it fully built.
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
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return x0.f.a.n.O0(this);
    }

}
