/*
 * Hilt injection base for MaskedFragment. Both onAttach overloads call inject, which sets the
 * component context once. On the first call, inject also lazily creates the
 * FragmentComponentManager and injects through ActivityComponent. getContext and the inflater from
 * onGetLayoutInflater both use that wrapped context, so injection happens once per instance.
 */
package app.addtoken.ui;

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

public abstract class ManageBaseFragment extends BaseFragment implements GeneratedComponentManager {
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The manager is created under componentLock with a second null check, and the volatile
        // field makes it visible to later callers without locking.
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
        this.inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity;
        // When nothing has been injected yet there is no previous activity, so the check passes.
        if (this.componentContext != null) {
            sameActivity = FragmentComponentManager.findActivity(this.componentContext) == activity;
        } else {
            sameActivity = true;
        }

        // Throws IllegalStateException when the attaching activity differs from the one behind the
        // existing component context.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = this.getLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Creates the component context once and injects this fragment the first time
    public final void inject() {
        if (this.componentContext == null) {
            // Calls the superclass getContext because this class's override returns
            // componentContext, which is null at this point.
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            if (!this.injected) {
                this.injected = true;
                ActivityComponent component = (ActivityComponent) this.generatedComponent();
                // The cast holds only when this instance is a MaskedFragment.
                component.inject((MaskedFragment) this);
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory supplies injected dependencies to view models this fragment creates.
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    @Override
    public Context getContext() {
        // Returns null until inject has run on attach.
        return this.componentContext;
    }
}
