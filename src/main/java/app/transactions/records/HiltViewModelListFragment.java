/*
 * Hilt base for a list fragment that injects itself as a SwapRecordFragment through
 * ListFragmentInjector. The first attach wraps the host context and injects; getContext returns
 * that wrapper, and null until then. View models come from Hilt's factory, and layout inflaters
 * are wrapped so views see the same component.
 */
package app.transactions.records;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.loading.BaseListFragment;
import app.ui.loading.ListViewModel;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltViewModelListFragment
        extends BaseListFragment
        implements GeneratedComponentManager {

    // ComponentManager and context wrapper
    public ContextWrapper hiltContext;
    /**
     * Volatile so the double-checked creation in generatedComponent() is seen fully built by every thread.
     */
    public volatile FragmentComponentManager componentManager;
    // Lock
    public final Object componentLock = new Object();
    /**
     * Set before inject so this path injects at most once.
     */
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = hiltContext;

        // Allows a repeat attach only to the activity already wrapped; otherwise throws
        // IllegalStateException.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
    }

    @Override
    public Context getContext() {
        return hiltContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflaters handed out for this fragment carry its Hilt wrapper, so inflated views can
        // reach the fragment component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void injectIfNeeded() {
        if (hiltContext == null) {
            // super.getContext gives the raw host context; this class's getContext would return
            // the still-null wrapper.
            Context context = super.getContext();
            hiltContext = FragmentComponentManager.createContextWrapper(context, this);
            if (!injected) {
                // The cast requires the concrete class to be a SwapRecordFragment.
                injected = true;
                ((ListFragmentInjector) generatedComponent()).inject((SwapRecordFragment) this);
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        // The first check avoids locking once the manager exists; the second, inside the lock,
        // stops a racing thread from building another.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }
}
