/*
 * Attach-time setup for TokenL1RecordsFragment. The first onAttach builds a
 * FragmentComponentManager wrapper around the base context, keeps it in context and calls inject
 * through the FragmentInjector component. After that, getContext() returns the wrapper, so it is
 * null before the first attach. The component manager is built lazily under componentManagerLock,
 * and view models default to the Hilt fragment factory.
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

/**
 * Base for the L1 records screen: wraps the fragment context so the component returned by
 * generatedComponent() can inject it, and runs injection at most once.
 */
public abstract class InjectableFragment extends BaseFragment implements GeneratedComponentManager {

    /**
     * Null until the first attach; its null state alone decides whether injectIfNeeded does any
     * work.
     */
    public ContextWrapper context;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.context;
        // Rejects a second attach to a different activity, since the stored wrapper would still
        // point at the first one.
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
        // View models requested without an explicit factory are created through Hilt's fragment
        // factory instead of the framework default.
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    /**
     * Replaces the framework context with the wrapper; callers get null until injectIfNeeded has
     * run.
     */
    @Override
    public Context getContext() {
        return this.context;
    }

    public final void injectIfNeeded() {
        if (this.context == null) {
            // super.getContext() is needed here because this class's own getContext() would return
            // the still-null field.
            Context baseContext = super.getContext();
            ContextWrapper wrapper = FragmentComponentManager.createContextWrapper(baseContext, this);
            this.context = wrapper;
            if (!this.injected) {
                // Marked before inject runs; the cast on the next call requires the concrete
                // subclass to be TokenL1RecordsFragment, otherwise a ClassCastException is thrown.
                this.injected = true;
                ((FragmentInjector) generatedComponent()).inject((TokenL1RecordsFragment) this);
            }
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Inflated views get the same wrapping as getContext(), so they see the wrapped context
        // rather than the bare one.
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field, so at most one FragmentComponentManager is
        // created even if several threads ask at once.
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
