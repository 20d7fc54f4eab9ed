/*
 * Declares one injection method per account screen. FragmentComponentBase lists this interface but
 * leaves the methods abstract, so the concrete fragment component implements them under exactly
 * these names; each base fragment reaches its method through InjectedFragment.injectMembers.
 */
package app.inject;

import app.account.ui.AccountDetailFragment;
import app.account.ui.ChangePwdFragment;
import app.account.ui.ImportFromMnemonicFragment;
import app.account.ui.ImportFromPrivateKeyFragment;
import app.account.ui.LoginFragment;
import app.account.ui.MnemonicGenerateFragmentV2;
import app.account.ui.MnemonicVerificationFragment;
import app.account.ui.ReceivePaymentFragment;

/**
 * Injection entry points of the account screens, cast from the fragment component by their Hilt
 * bases (app.account.ui.*BaseFragment).
 */
public interface AccountScreenInjector {
    void injectAccountDetailFragment(AccountDetailFragment fragment);

    void injectChangePwdFragment(ChangePwdFragment fragment);

    void injectImportFromMnemonicFragment(ImportFromMnemonicFragment fragment);

    /**
     * Named without From, unlike its fragment class.
     */
    void injectImportPrivateKeyFragment(ImportFromPrivateKeyFragment fragment);

    void injectLoginFragment(LoginFragment fragment);

    void injectMnemonicGenerateFragment(MnemonicGenerateFragmentV2 fragment);

    void injectMnemonicVerificationFragment(MnemonicVerificationFragment fragment);

    void injectReceivePaymentFragment(ReceivePaymentFragment fragment);
}
