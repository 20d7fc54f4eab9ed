/*
 * Hilt base for a list fragment that injects itself as a LiquidityRecordFragment through
 * FragmentInjector, in the same attach-time wrap-and-inject flow as HiltPlainFragment. The host
 * context is wrapped once on attach, and getContext returns that wrapper. The component is built
 * lazily under a lock the first time it is needed. It also routes the list's item decorations
 * through getDecorations.
 */
package app.transactions.records;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.loading.BaseListFragment;
import app.ui.loading.ListViewModel;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltViewModelFragment
        extends BaseListFragment
        implements GeneratedComponentManager {

    // ComponentManager and context wrapper
    public ContextWrapper hiltContext;
    /**
     * Volatile so the double-checked creation in generatedComponent() publishes a fully built manager to other
     * threads.
     */
    public volatile FragmentComponentManager componentManager;
    // Lock
    public final Object componentLock = new Object();
    /**
     * Guards against a second injection; set before inject runs.
     */
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = hiltContext;

        // A second attach must reach the same activity as the first, otherwise this throws
        // IllegalStateException.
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
        return hiltContext;
    }

    /**
     * The list's item decorations, under the name the records screens override.
     */
    public java.util.List<androidx.recyclerview.widget.RecyclerView.ItemDecoration> getDecorations() {
        // Calls the base class directly; going through getItemDecorations() would re-enter the
        // override below and recurse without end.
        return super.getItemDecorations();
    }

    @Override
    public java.util.List<androidx.recyclerview.widget.RecyclerView.ItemDecoration> getItemDecorations() {
        // With no subclass override this returns the base list unchanged.
        return getDecorations();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void injectIfNeeded() {
        // Runs from both onAttach overrides; once the wrapper exists, later calls return at once.
        if (hiltContext == null) {
            Context context = super.getContext();
            hiltContext = FragmentComponentManager.createContextWrapper(context, this);
            if (!injected) {
                // The subclass must be a LiquidityRecordFragment, since this is cast to it for
                // injection.
                injected = true;
                ((FragmentInjector) generatedComponent()).inject((LiquidityRecordFragment) this);
            }
        }
    }

    @Override
    public final Object generatedComponent() {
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
