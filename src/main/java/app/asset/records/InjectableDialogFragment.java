/*
 * Base for the L2 records screen that sets up Hilt injection. On the first attach it wraps the
 * fragment's base context, stores the wrapper, and asks the lazily built FragmentComponentManager
 * for the generated component, which then injects the fragment. getContext() and inflated views
 * both see that wrapper rather than the bare context. onAttach(Activity) also refuses a second
 * attach to a different activity.
 */
package app.asset.records;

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

public abstract class InjectableDialogFragment extends BaseFragment implements GeneratedComponentManager {

    public ContextWrapper context;
    /**
     * Volatile so the unlocked null check in generatedComponent() sees a manager published by
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Guards the inject call so it runs at most once per fragment instance.
     */
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.context;
        // A stored wrapper that belongs to another activity means the fragment was re-attached
        // elsewhere; checkState fails with the message instead of continuing.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context attachedContext) {
        super.onAttach(attachedContext);
        injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    public final void injectIfNeeded() {
        // Only the first attach builds the wrapper; later attaches find context already set and
        // skip both wrapping and injection.
        if (this.context == null) {
            Context baseContext = super.getContext();
            ContextWrapper wrapper = FragmentComponentManager.createContextWrapper(baseContext, this);
            this.context = wrapper;
            // The casts below require the concrete subclass to be TokenL2RecordsFragment and the
            // component to implement TokenL2FragmentInjector, or a ClassCastException is thrown.
            if (!this.injected) {
                this.injected = true;
                ((TokenL2FragmentInjector) generatedComponent()).inject((TokenL2RecordsFragment) this);
            }
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater get the same wrapped context that getContext()
        // returns.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: once the field is set the lock is skipped, and the second check
        // inside stops two threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
