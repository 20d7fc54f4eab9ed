/*
 * Hilt support for the layer 2 page: on attach it wraps the host context in a component context
 * and injects the page through the generated component cast to FragmentInjector. It then serves
 * the wrapped context from getContext and through the layout inflater. The component manager is
 * created lazily under a lock and reused afterwards.
 */
package app.asset;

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
 * Hilt base of {@link AssetL2Fragment}: wraps the fragment context and injects the fragment once.
 */
public abstract class HiltBaseFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * Set before inject runs, so a second pass through injectOnce cannot inject again.
     */
    public boolean injected = false;

    public ContextWrapper baseContext;

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public HiltBaseFragment() {}

    /**
     * The layout of the page; the subclass names it here rather than in getLayoutId.
     */
    public int getLayoutRes() {
        // 0 when a subclass does not override it; AssetL2Fragment returns fragment_asset_l2.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = baseContext;
        // A repeat attach must come from the activity the existing wrapper was built on; otherwise
        // checkState throws.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectOnce();
    }

    public final void injectOnce() {
        // The first of the two onAttach calls builds the wrapper; the later one finds it set and
        // returns.
        if (baseContext == null) {
            Context context = super.getContext();
            baseContext = FragmentComponentManager.createContextWrapper(context, this);
            // This is cast to AssetL2Fragment, so only that subclass can be injected here.
            if (!injected) {
                injected = true;
                ((FragmentInjector) generatedComponent()).inject((AssetL2Fragment) this);
            }
        }
    }

    @Override
    public Context getContext() {
        // Null before attach, since the wrapper is only built in injectOnce.
        return baseContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by the page also get the component-wrapped context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Returns the generated component used to inject into the Fragment.
     */
    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field: only one manager is ever built, even with
        // concurrent calls.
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
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory makes this fragment's view models, including the one
        // AssetL2Fragment's lazy fetches.
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

}
