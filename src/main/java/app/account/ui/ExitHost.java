/*
 * Adds nothing to ContainerHost. It gives PrivateKeyLauncherContract its own owner type over the
 * same wrapper.
 */
package app.account.ui;

import androidx.fragment.app.Fragment;

/**
 * The owner of {@link PrivateKeyLauncherContract}; see {@link ContainerHost}.
 */
public final class ExitHost extends ContainerHost {
    public ExitHost(Fragment fragment) {
        super(fragment);
    }
}
