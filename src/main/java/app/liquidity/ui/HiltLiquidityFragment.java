/*
 * Hilt base class for LiquidityFragment. The first attach wraps the host context for the
 * fragment's component, and the component manager is created on first demand. Injection happens
 * once: the generated component is cast to ItemActionListener and onAction receives this fragment.
 * Both onAttach overloads go through injectComponent, which does nothing once componentContext is
 * set. getContext and the layout inflater return wrapped contexts, so later inflation and the Hilt
 * view-model factory see the component.
 */
package app.liquidity.ui;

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

public abstract class HiltLiquidityFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * Null before the first attach, and getContext returns it unchanged, so callers get null until
     * then.
     */
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public Context getContext() {
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when a second attach comes from an activity other than the one behind the existing
        // wrapped context. The very first attach always passes.
        Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectComponent();
    }

    public final void injectComponent() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            if (!this.injected) {
                // The flag is set first. The cast to LiquidityFragment on the next line ties this
                // base class to that single subclass; any other subclass throws ClassCastException
                // here.
                this.injected = true;
                ((ItemActionListener) generatedComponent()).onAction((LiquidityFragment) this);
            }
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        ContextWrapper dVar = FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this);
        LayoutInflater cloneInContext = LayoutInflater.from(dVar);
        return cloneInContext;
    }

    @Override
    public final Object generatedComponent() {
        // The check is repeated under componentLock so concurrent first calls create only one
        // FragmentComponentManager. Being volatile lets later callers skip the lock safely.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectComponent();
    }
}
