package app.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.meltanor.common.activity.FragmentContainerActivity;

import p0.b0.c.z;

/**
 * Builds the intent that opens ImportChooserFragment with the setup input, and turns the returned
 * result code into a boolean.
 */
public final class ApprovalContract extends w0.a.e.f.a {

    public final ApprovalHost owner;

    public ApprovalContract(ApprovalHost owner) {
        this.owner = owner;
    }

    @Override
    public Intent a(Context context, Object o) {
        AccountSetupInput input = (AccountSetupInput) o;
        p0.b0.c.l.e(context, "context");
        p0.b0.c.l.e(input, "input");
        FragmentContainerActivity.FragmentContainerLauncher launcher
            = FragmentContainerActivity.Companion;
        p0.a.c fragmentClass = z.a(ImportChooserFragment.class);
        Bundle bundle = new Bundle();
        // The input goes under the key "param", so the opened fragment must read that same key.
        bundle.putParcelable("param", input);
        return launcher.createIntent(context, fragmentClass, bundle);
    }

    @Override
    public Object c(int resultCode, Intent intent) {
        // Any result other than RESULT_OK, cancel included, maps to false and leaves the host
        // open.
        boolean recoverSuccess = false;
        if (resultCode == Activity.RESULT_OK) {
            recoverSuccess = true;
            FragmentContainerActivity host = (FragmentContainerActivity) owner.this$0.v0();
            // The finish action is set before finish() is called so that it applies to this close.
            host.setFinishAction(new NoTransitionAction(this), false);
            owner.this$0.v0().finish();
        }
        return recoverSuccess;
    }
}
