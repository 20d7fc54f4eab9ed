/*
 * Injects through injectChangePwdFragment. The component must be an AccountScreenInjector and this
 * must be a ChangePwdFragment, or a cast throws.
 */
package app.account.ui;

import app.inject.AccountScreenInjector;
import app.inject.InjectedFragment;

/**
 * Hilt base of {@link ChangePwdFragment}.
 */
public abstract class WalletBaseFragment extends InjectedFragment {
    @Override
    protected final void injectMembers(Object component) {
        ((AccountScreenInjector) component).injectChangePwdFragment((ChangePwdFragment) this);
    }
}
