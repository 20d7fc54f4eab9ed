/*
 * Casts the component to AccountScreenInjector and itself to LoginFragment, then injects. Either
 * cast throws if the type does not match.
 */
package app.account.ui;

import app.inject.AccountScreenInjector;
import app.inject.InjectedFragment;

/**
 * Hilt base of {@link LoginFragment}.
 */
public abstract class ImportBaseFragment extends InjectedFragment {
    @Override
    protected final void injectMembers(Object component) {
        ((AccountScreenInjector) component).injectLoginFragment((LoginFragment) this);
    }
}
