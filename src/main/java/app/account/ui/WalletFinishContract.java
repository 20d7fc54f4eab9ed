/*
 * Turns an AccountSetupInput into an intent for FragmentContainerActivity hosting
 * MnemonicGenerateFragmentV2, with the input parcelled into the argument bundle. It then turns the
 * activity result into a Boolean for the launcher's callback. The ContainerHost built in the
 * constructor wraps the fragment that registered the contract.
 */
package app.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Reflection;

import org.meltanor.common.activity.FragmentContainerActivity;

/**
 * Opens the mnemonic generation step of a new wallet with the name and password, and reports
 * whether the wallet was made (RESULT_OK); the password screen then closes as well.
 */
public final class WalletFinishContract extends ActivityResultContract<AccountSetupInput, Boolean> {

    public final ContainerHost owner;

    public WalletFinishContract(Fragment fragment) {
        this.owner = new ContainerHost(fragment);
    }

    @Override
    public Intent createIntent(Context context, AccountSetupInput input) {
        Bundle bundle = new Bundle();
        // The launched fragment reads its argument back under the key "param".
        bundle.putParcelable("param", input);
        // The fragment class is handed over as a Kotlin class object, because the companion's
        // createIntent takes the fragment type that way alongside the bundle.
        return FragmentContainerActivity.Companion
                .createIntent(context, Reflection.getOrCreateKotlinClass(MnemonicGenerateFragmentV2.class), bundle);
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        // RESULT_CANCELED and any custom code both map to false. The returned intent and its
        // extras are ignored.
        return resultCode == Activity.RESULT_OK;
    }
}
