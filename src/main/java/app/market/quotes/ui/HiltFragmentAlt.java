/*
 * Gives a market-quotes fragment a lazily built Hilt fragment component, a
 * FragmentComponentManager context wrapper and injection on first attach. Either onAttach overload
 * runs injectIfNeeded, which wraps the host context once and casts the component to
 * FragmentInjectorAlt to inject this object as a MarketQuotesFragment; a subclass of any other
 * type fails there with ClassCastException. getContext and onGetLayoutInflater return wrapped
 * contexts, and view models come from Hilt's default fragment factory.
 */
package app.market.quotes.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.ui.loading.BaseFragment;

public abstract class HiltFragmentAlt extends BaseFragment implements GeneratedComponentManager {
    /**
     * Stays null until the first attach; getContext returns it, so callers get null before then.
     */
    public ContextWrapper componentContext;
    public final Object componentLock = new Object();
    /**
     * Volatile so a manager created under the lock in generatedComponent is fully visible to
     * threads that skip the lock.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Flipped before inject is called, so an injection that throws is never retried on a later
     * attach.
     */
    public boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A second attach must come from the activity the existing wrapper resolves to; a
        // different one throws IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    // Wraps the base context once and injects this fragment on the first attach.
    public final void injectIfNeeded() {
        if (this.componentContext == null) {
            // Uses super.getContext because this class's override returns componentContext, which
            // is still null here.
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            if (!this.injected) {
                this.injected = true;
                ((FragmentInjectorAlt) generatedComponent()).inject((MarketQuotesFragment) this);
            }
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Wraps the inflater's context as well, so inflated views get a context tied to this
        // fragment.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked: the outer test avoids locking after creation, the inner test keeps two
        // threads from both building a manager.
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
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    @Override
    public Context getContext() {
        return this.componentContext;
    }
}
