/*
 * Gives fragments a Hilt component and member injection without a generated base per screen. On
 * the first attach, inject() wraps the host context and hands the lazily built component to the
 * subclass's injectMembers. After that, getContext and the layout inflater expose the wrapped
 * context, and Hilt supplies the default view-model factory. componentLock guards the one-time
 * creation of the manager, and the injected flag keeps injection to a single run.
 */
package app.inject;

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
 * Shared Hilt base of the fragments whose own base only names their injector method (the
 * app.account.ui *BaseFragment classes): it builds the fragment's component through Hilt's
 * FragmentComponentManager, wraps the context on attach and injects the fragment once through
 * {@link #injectMembers}.
 */
public abstract class InjectedFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    /**
     * Volatile, so the double-checked creation in generatedComponent publishes a fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Injects this fragment through the fragment component; each subclass casts it to its injector.
     */
    protected abstract void injectMembers(Object component);

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // This must run after attach, because the manager builds the component from the host
        // activity's.
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fragment.onAttach(Context) already calls onAttach(Activity) for an activity host, so
        // inject() may have run by now; the null check in inject makes this call a no-op in that
        // case.
        this.inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach must come from the activity the stored context was made for.
        boolean sameActivity = this.componentContext == null
                || FragmentComponentManager.findActivity(this.componentContext) == activity;
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = this.getLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Creates the component context on the first attach and injects the fragment once.
     */
    public final void inject() {
        if (this.componentContext == null) {
            // Uses super.getContext because this class's getContext returns componentContext,
            // which is still null here.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            if (!this.injected) {
                // Set before injectMembers runs, so a failing injection is not retried.
                this.injected = true;
                injectMembers(this.generatedComponent());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    @Override
    public Context getContext() {
        // Null until the first attach.
        return this.componentContext;
    }
}
