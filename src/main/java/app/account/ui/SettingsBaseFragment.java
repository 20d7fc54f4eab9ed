/*
 * Passes itself, cast to ReceivePaymentFragment, to injectReceivePaymentFragment on the component
 * cast to AccountScreenInjector. A mismatched type throws ClassCastException.
 */
package app.account.ui;

import app.inject.AccountScreenInjector;
import app.inject.InjectedFragment;

/**
 * Hilt base of {@link ReceivePaymentFragment}.
 */
public abstract class SettingsBaseFragment extends InjectedFragment {
    @Override
    protected final void injectMembers(Object component) {
        ((AccountScreenInjector) component).injectReceivePaymentFragment((ReceivePaymentFragment) this);
    }
}
