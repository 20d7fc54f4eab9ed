/*
 * Launches an import-option screen inside FragmentContainerActivity and turns its result code into
 * a Boolean. createIntent passes the setup input along with the ImportOptionFragment class.
 * parseResult reports success only for RESULT_OK, and in that case it also closes the activity
 * that hosts owner.this$0.
 */
package app.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;

import org.meltanor.common.activity.FragmentContainerActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class ApprovalContract extends ActivityResultContract<AccountSetupInput, Boolean> {

    public final ApprovalHost owner;

    public ApprovalContract(ApprovalHost owner) {
        this.owner = owner;
    }

    public ApprovalContract(androidx.fragment.app.Fragment fragment) {
        this(new ApprovalHost(fragment));
    }

    @Override
    public Intent createIntent(Context context, AccountSetupInput o) {
        AccountSetupInput input = (AccountSetupInput) o;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        FragmentContainerActivity.Companion launcher
            = FragmentContainerActivity.Companion;
        KClass fragmentClass = Reflection.getOrCreateKotlinClass(ImportOptionFragment.class);
        Bundle bundle = new Bundle();
        // The input travels as a parcelable under "param" in the bundle that is handed over with
        // the fragment class.
        bundle.putParcelable("param", input);
        return launcher.createIntent(context, fragmentClass, bundle);
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        boolean recoverSuccess = false;
        // The result intent is never read. Any code other than RESULT_OK yields false and leaves
        // the host activity open.
        if (resultCode == Activity.RESULT_OK) {
            recoverSuccess = true;
            // The host must be a FragmentContainerActivity. The finish action is installed before
            // finish() is called.
            FragmentContainerActivity host = (FragmentContainerActivity) owner.this$0.requireActivity();
            host.setFinishAction(new NoTransitionAction(this), false);
            owner.this$0.requireActivity().finish();
        }
        return recoverSuccess;
    }
}
