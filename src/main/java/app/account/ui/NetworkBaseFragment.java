/*
 * Injection hook for MnemonicVerificationFragment. The component must be an AccountScreenInjector
 * and the subclass must be that fragment, or a cast throws.
 */
package app.account.ui;

import app.inject.AccountScreenInjector;
import app.inject.InjectedFragment;

/**
 * Hilt base of {@link MnemonicVerificationFragment}.
 */
public abstract class NetworkBaseFragment extends InjectedFragment {
    @Override
    protected final void injectMembers(Object component) {
        ((AccountScreenInjector) component).injectMnemonicVerificationFragment((MnemonicVerificationFragment) this);
    }
}
