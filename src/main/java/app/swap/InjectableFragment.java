/*
 * Base fragment that connects Hilt injection through a FragmentComponentManager. On first attach
 * it wraps the host context, then injects the fragment exactly once through the generated
 * component, cast to ComponentInjector. getContext and the layout inflater both hand out the
 * wrapped context, so anything resolved from them sees the component. The manager is created
 * lazily under a lock. Concrete subclasses must be SwapFragment, because the injection cast
 * requires it.
 */
package app.swap;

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

/**
 * A fragment that can be injected.
 */
public abstract class InjectableFragment extends BaseFragment implements GeneratedComponentManager {

    /**
     * Stays null until the first attach, so getContext returns null before then.
     */
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards against a second injection if ensureComponentContext runs again.
     */
    public boolean componentInjected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // A repeated attach must come from the same activity; otherwise checkState throws
        // IllegalStateException.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureComponentContext();
    }

    @Override
    public Context getContext() {
        return componentContext;
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            // super.getContext is used because this class's own getContext returns
            // componentContext, which is still null here.
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            if (!componentInjected) {
                // The flag is set before injecting, so a re-entrant call during injection cannot
                // inject twice.
                componentInjected = true;
                ((ComponentInjector) generatedComponent()).inject((SwapFragment) this);
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater receive the component-aware context wrapper.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field means only one manager is created even when
        // threads race here.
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
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads call ensureComponentContext; its null check turns the second
        // call into a no-op.
        ensureComponentContext();
    }
}
