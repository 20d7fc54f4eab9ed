/*
 * Hilt support for a fragment: on attach it wraps the host context in a component context, injects
 * the fragment through the generated component, and serves the wrapped context from getContext and
 * to the layout inflater. The component manager is created lazily under a lock and reused for
 * every later call.
 */
package app.asset;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.loading.BaseFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base of {@link AssetL1Fragment}: wraps the fragment context and injects the fragment once.
 */
public abstract class HiltAssetL2Fragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * Ensures the inject call runs at most once per instance.
     */
    public boolean injected = false;

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public HiltAssetL2Fragment() {}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = baseContext;
        // On a repeat attach, the wrapped context must belong to the same activity, or checkState
        // throws.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectOnce();
    }

    public final void injectOnce() {
        // Both onAttach overloads call this; the null check lets only the first call build the
        // wrapper.
        if (baseContext == null) {
            Context context = super.getContext();
            baseContext = FragmentComponentManager.createContextWrapper(context, this);
            // The component is cast to AssetL1Injector and this to AssetL1Fragment, so any other
            // subclass fails with ClassCastException.
            if (!injected) {
                injected = true;
                ((AssetL1Injector) generatedComponent()).inject((AssetL1Fragment) this);
            }
        }
    }

    public ContextWrapper baseContext;

    @Override
    public Context getContext() {
        // Null until the first attach has built the wrapper.
        return baseContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Returns the generated component used to inject into the Fragment.
     */
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the lock keeps two threads from building two.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }
}
