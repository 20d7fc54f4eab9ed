package app.asset;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.loading.BaseFragment;

/**
 * Hilt base of {@link AssetL1Fragment}: wraps the fragment context and injects the fragment once.
 */
public abstract class HiltAssetL2Fragment extends BaseFragment implements y0.a.b.b {
    /**
     * Set before inject runs, so a second attach never injects again.
     */
    public boolean injected = false;

    public volatile y0.a.a.c.c.e componentManager;

    public final Object componentLock = new Object();

    public HiltAssetL2Fragment() {}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = baseContext;
        // A re-attach must use the same activity; a retained fragment would keep a stale context
        // and fails this check.
        x0.f.a.n.B(wrapper == null || y0.a.a.c.c.e.b(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectOnce();
    }

    public final void injectOnce() {
        // The wrapper is made once; later attaches skip both wrapping and injection.
        if (baseContext == null) {
            Context context = super.getContext();
            baseContext = new y0.a.a.c.c.f(context, this);
            if (!injected) {
                injected = true;
                ((AssetL1Injector) f()).inject((AssetL1Fragment) this);
            }
        }
    }

    public ContextWrapper baseContext;

    @Override
    public Context getContext() {
        // Null until onAttach runs.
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
