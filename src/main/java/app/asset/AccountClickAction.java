/*
 * Turns a click on an account into navigation from an AssetL1Fragment. The value of $arity is
 * fixed at construction and picks which screen FragmentContainerActivity starts, using the
 * activity of the fragment held in receiver. AssetL1Fragment builds one instance with 0 and one
 * with 1.
 */
package app.asset;

import android.os.Bundle;

import java.util.Objects;

import org.meltanor.common.activity.FragmentContainerActivity;
import org.meltanor.common.database.Account;

import app.swap.ui.TransferL1Fragment;
import app.account.ui.ReceivePaymentFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

public final class AccountClickAction extends Lambda implements Function1 {
    public final int $arity;
    public final Object receiver;

    /**
     * super(1) marks this as a one-argument function; receiver must be an AssetL1Fragment, since
     * both branches cast it to that type.
     */
    public AccountClickAction(int i, Object obj) {
        super(1);
        this.$arity = i;
        this.receiver = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.$arity;
        if (i == 0) {
            Account account = (Account) obj;
            Intrinsics.checkNotNullParameter(account, "it");
            ReceivePaymentFragment.Companion companion = ReceivePaymentFragment.Companion;
            FragmentActivity requireActivity = ((AssetL1Fragment) this.receiver).requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            // This only checks that the companion is not null; the receive screen is then started
            // directly below, not through the companion.
            Objects.requireNonNull(companion);
            Intrinsics.checkNotNullParameter(requireActivity, "activity");
            Intrinsics.checkNotNullParameter(account, "account");
            FragmentContainerActivity.Companion launcher = FragmentContainerActivity.Companion;
            KClass fragmentClass = Reflection.getOrCreateKotlinClass(ReceivePaymentFragment.class);
            Bundle bundle = new Bundle();
            // The receive screen gets layer 1 and the clicked account as a parcelable in its
            // arguments.
            bundle.putInt("layer", 1);
            bundle.putParcelable("account", account);
            launcher.start(requireActivity, fragmentClass, bundle);
        } else if (i == 1) {
            Account account2 = (Account) obj;
            Intrinsics.checkNotNullParameter(account2, "it");
            FragmentContainerActivity.Companion launcher = FragmentContainerActivity.Companion;
            FragmentActivity requireActivity = ((AssetL1Fragment) this.receiver).requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            // The account is only null-checked here; the transfer screen starts with no arguments.
            launcher.start(requireActivity, Reflection.getOrCreateKotlinClass(TransferL1Fragment.class), (Bundle) null);
        } else {
            // Any other $arity throws a NullPointerException, which is what throw null does in
            // Java.
            throw null;
        }
        return Unit.INSTANCE;
    }
}
