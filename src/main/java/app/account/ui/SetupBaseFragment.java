/*
 * The final override fixes the injection hook. AccountDetailFragment is the only subclass whose
 * cast succeeds, and the component must implement AccountScreenInjector.
 */
package app.account.ui;

import app.inject.AccountScreenInjector;
import app.inject.InjectedFragment;

/**
 * Hilt base of {@link AccountDetailFragment}.
 */
public abstract class SetupBaseFragment extends InjectedFragment {
    @Override
    protected final void injectMembers(Object component) {
        ((AccountScreenInjector) component).injectAccountDetailFragment((AccountDetailFragment) this);
    }
}
