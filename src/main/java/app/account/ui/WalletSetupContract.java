/*
 * Launches MnemonicVerificationFragment in a FragmentContainerActivity, with the input parcelled
 * under "param". On RESULT_OK it also closes the launching fragment's activity with RESULT_OK, so
 * the finished check closes the screen that started it and passes success up to that screen's own
 * caller. Because v0() calls requireActivity, parseResult has this side effect and must run while
 * the launching fragment is attached.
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
 * Opens the mnemonic check with the input that now carries the generated words, and reports only
 * whether it finished with RESULT_OK.
 */
public final class WalletSetupContract extends ActivityResultContract<AccountSetupInput, Boolean> {

    public final ContainerHost owner;

    public WalletSetupContract(Fragment fragment) {
        this.owner = new ContainerHost(fragment);
    }

    @Override
    public Intent createIntent(Context context, AccountSetupInput input) {
        Bundle bundle = new Bundle();
        // The launched fragment reads its argument back under the key "param".
        bundle.putParcelable("param", input);
        return FragmentContainerActivity.Companion
                .createIntent(context, Reflection.getOrCreateKotlinClass(MnemonicVerificationFragment.class), bundle);
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        // Any code but RESULT_OK returns false and leaves the launching activity open.
        boolean success = resultCode == Activity.RESULT_OK;
        if (success) {
            // The ThirdExitAnimationAction finish action is set only when the host activity is a
            // FragmentContainerActivity; other activities just finish. The false flag is passed to
            // setFinishAction as given.
            if (this.owner.fragment.v0() instanceof FragmentContainerActivity) {
                ((FragmentContainerActivity) this.owner.fragment.v0()).setFinishAction(new ThirdExitAnimationAction(this), false);
            }
            // setResult must come before finish() so the result reaches the caller.
            this.owner.fragment.v0().setResult(Activity.RESULT_OK);
            this.owner.fragment.v0().finish();
        }

        return success;
    }
}
