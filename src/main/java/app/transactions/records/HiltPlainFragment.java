/*
 * Hilt base for a plain fragment: on attach it wraps the host context, then asks its lazily built
 * component to inject it as a TransDetailFragment. getContext returns the wrapper, view models
 * come from Hilt's factory, and inflaters are wrapped too, so injected types reach the fragment's
 * views.
 */
package app.transactions.records;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.loading.BaseFragment;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltPlainFragment extends BaseFragment
        implements GeneratedComponentManager {

    // ComponentManager and context wrapper
    public ContextWrapper hiltContext;
    public volatile FragmentComponentManager componentManager;
    // Lock
    public final Object componentLock = new Object();
    /**
     * Set before injection so this path injects at most once.
     */
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = hiltContext;

        // Reattaching is allowed only to the same activity; a different one throws
        // IllegalStateException with this message.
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
        // Null until the first attach has run injectIfNeeded.
        return hiltContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models requested by this fragment are built by Hilt's factory.
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void injectIfNeeded() {
        // Both onAttach overrides call this; the null check makes whichever runs second do
        // nothing.
        if (hiltContext == null) {
            Context context = super.getContext();
            hiltContext = FragmentComponentManager.createContextWrapper(context, this);
            if (!injected) {
                // The concrete subclass must be a TransDetailFragment, since this is cast to it
                // for injection.
                injected = true;
                ((RecordFragmentInjector) generatedComponent()).inject((TransDetailFragment) this);
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked: the unlocked read skips the lock once built, and the locked re-read
        // keeps two threads from each creating a manager.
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
