/*
 * An activity result contract that starts FragmentContainerActivity showing
 * ImportFromMnemonicFragment with the AccountSetupInput under "param", and reports whether the
 * reply was RESULT_OK. On success it also calls setResult(RESULT_OK) and finish() on its owner
 * fragment's v0(), so the OK result is passed one screen further back.
 */
package app.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.jvm.internal.Reflection;

import org.meltanor.common.activity.FragmentContainerActivity;

public final class MnemonicLauncherContract extends ActivityResultContract<AccountSetupInput, Boolean> {

    public final ContainerHost owner;

    public MnemonicLauncherContract(ContainerHost owner) {
        this.owner = owner;
    }

    public MnemonicLauncherContract(androidx.fragment.app.Fragment fragment) {
        this(new ContainerHost(fragment));
    }

    @Override
    public Intent createIntent(Context context, AccountSetupInput input) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("param", input);
        return FragmentContainerActivity.Companion
                .createIntent(context, Reflection.getOrCreateKotlinClass(ImportFromMnemonicFragment.class), bundle);
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        boolean success = resultCode == Activity.RESULT_OK;
        if (success) {
            // The finish action that turns off the exit transition is only installed when v0() is
            // a FragmentContainerActivity.
            if (this.owner.fragment.v0() instanceof FragmentContainerActivity) {
                ((FragmentContainerActivity) this.owner.fragment.v0()).setFinishAction(new SecondExitAnimationAction(this), false);
            }
            // This runs inside parseResult, so the caller receives true after finish has already
            // been requested.
            this.owner.fragment.v0().setResult(Activity.RESULT_OK);
            this.owner.fragment.v0().finish();
        }

        return success;
    }

}
