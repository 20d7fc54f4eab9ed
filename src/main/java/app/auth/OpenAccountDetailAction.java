/*
 * Action for the receive row of AccountSelectAdapter2: the tapped AccountDisplayItem is only
 * null-checked, and the page opened is ReceivePaymentFragment inside FragmentContainerActivity,
 * configured by a Bundle built on each call.
 */
package app.auth;

import android.app.Activity;
import android.os.Bundle;

import app.dialog.AccountDisplayItem;
import app.account.ui.ReceivePaymentFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import org.meltanor.common.activity.FragmentContainerActivity;
import org.meltanor.common.database.Account;

public final class OpenAccountDetailAction extends Lambda implements Function1 {
    public final Activity activity;
    public final Account account;

    public OpenAccountDetailAction(Activity activity, Account account) {
        super(1);
        this.activity = activity;
        this.account = account;
    }

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((AccountDisplayItem) o, "it");
        Activity activity = this.activity;
        Account account = this.account;
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(account, "account");
        FragmentContainerActivity.Companion companion = FragmentContainerActivity.Companion;
        KClass fragmentClass = Reflection.getOrCreateKotlinClass(ReceivePaymentFragment.class);
        Bundle bundle = new Bundle();
        // The fragment gets the number 2 under the key "layer" and the account, which must be
        // Parcelable, under "account"; renaming either key changes what arrives under those names.
        bundle.putInt("layer", 2);
        bundle.putParcelable("account", account);
        companion.start(activity, fragmentClass, bundle);
        return Unit.INSTANCE;
    }
}
