/*
 * Wires Hilt dependency injection into TransferL2Fragment. Attaching creates a context wrapper
 * once and injects the fragment through the generated component; the component manager is created
 * lazily under a lock; getContext and layout inflation both use the wrapped context so inflated
 * views see the fragment's component.
 */
package app.swap.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.loading.BaseFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class HiltComponentFragmentBase extends BaseFragment implements GeneratedComponentManager {

    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentHolder;
    public final Object componentLock = new Object();
    /**
     * Set together with the injection call; with the contextWrapper check it limits injection to
     * one call per instance.
     */
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        boolean sameActivity;
        // Reattaching to the same activity passes; a different activity fails the check with the
        // message below.
        if (wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity) {
            sameActivity = true;
        } else {
            sameActivity = false;
        }

        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.injectOnce();
    }

    public final void injectOnce() {
        if (this.contextWrapper == null) {
            // super.getContext() is needed because this class's getContext returns contextWrapper,
            // which is still null here.
            Context context = super.getContext();
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
            if (!this.injected) {
                // The cast in the next call means only a TransferL2Fragment can be injected; any
                // other subclass throws ClassCastException.
                this.injected = true;
                ((FragmentCallback) this.generatedComponent()).onResult((TransferL2Fragment) this);
            }
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: componentHolder is volatile, so a thread that sees it non-null
        // sees a fully built manager, and the second check under the lock stops two threads each
        // creating one.
        if (this.componentHolder == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentHolder.generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.injectOnce();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    @Override
    public Context getContext() {
        // Returns null before the first onAttach, since contextWrapper is only set in injectOnce.
        return contextWrapper;
    }
}
