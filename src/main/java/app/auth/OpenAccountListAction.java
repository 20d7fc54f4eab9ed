/*
 * Action for the deposit row of AccountSelectAdapter2: apart from its null check the tapped
 * AccountDisplayItem is ignored, and DepositFragment is opened inside FragmentContainerActivity
 * for the activity captured at construction.
 */
package app.auth;

import android.app.Activity;

import app.dialog.AccountDisplayItem;
import app.deposit.DepositFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.meltanor.common.activity.FragmentContainerActivity;

public final class OpenAccountListAction extends Lambda implements Function1 {
    public final Activity activity;

    public OpenAccountListAction(Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((AccountDisplayItem) o, "it");
        Activity activity = this.activity;
        // The check repeats the constructor's argument and fails here if null was passed in.
        Intrinsics.checkNotNullParameter(activity, "activity");
        // No arguments bundle: the deposit page picks the current account itself.
        FragmentContainerActivity.Companion.start(activity, Reflection.getOrCreateKotlinClass(DepositFragment.class), null);
        return Unit.INSTANCE;
    }
}
