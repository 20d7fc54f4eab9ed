/*
 * A final injection hook: it casts itself to ImportFromPrivateKeyFragment and calls
 * injectImportPrivateKeyFragment on the AccountScreenInjector component. Any other subclass fails
 * the cast.
 */
package app.account.ui;

import app.inject.AccountScreenInjector;
import app.inject.InjectedFragment;

/**
 * Hilt base of {@link ImportFromPrivateKeyFragment}.
 */
public abstract class ReceiveBaseFragment extends InjectedFragment {
    @Override
    protected final void injectMembers(Object component) {
        ((AccountScreenInjector) component).injectImportPrivateKeyFragment((ImportFromPrivateKeyFragment) this);
    }
}
