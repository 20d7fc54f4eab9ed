/*
 * Casts itself to ImportFromMnemonicFragment and hands itself to the component's
 * injectImportFromMnemonicFragment. Any other subclass or component type throws
 * ClassCastException.
 */
package app.account.ui;

import app.inject.AccountScreenInjector;
import app.inject.InjectedFragment;

/**
 * Hilt base of {@link ImportFromMnemonicFragment}.
 */
public abstract class TransferBaseFragment extends InjectedFragment {
    @Override
    protected final void injectMembers(Object component) {
        ((AccountScreenInjector) component).injectImportFromMnemonicFragment((ImportFromMnemonicFragment) this);
    }
}
