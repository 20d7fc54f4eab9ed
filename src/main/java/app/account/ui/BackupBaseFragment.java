/*
 * Passes itself, cast to MnemonicGenerateFragmentV2, to the AccountScreenInjector component for
 * injection. The cast throws ClassCastException in any other subclass.
 */
package app.account.ui;

import app.inject.AccountScreenInjector;
import app.inject.InjectedFragment;

/**
 * Hilt base of {@link MnemonicGenerateFragmentV2}.
 */
public abstract class BackupBaseFragment extends InjectedFragment {
    @Override
    protected final void injectMembers(Object component) {
        ((AccountScreenInjector) component).injectMnemonicGenerateFragment((MnemonicGenerateFragmentV2) this);
    }
}
