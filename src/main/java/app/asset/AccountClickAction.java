package app.asset;

import android.os.Bundle;

import java.util.Objects;

import org.meltanor.common.activity.FragmentContainerActivity;
import org.meltanor.common.database.Account;

import app.swap.ui.TransferL1Fragment;
import app.account.ui.ReceivePaymentFragment;

import p0.b0.c.l;
import p0.b0.c.m;
import p0.b0.c.z;
import p0.v;

import w0.p.b.r;

/**
 * One function object serving two actions, selected by the integer passed to the constructor.
 */
public final class AccountClickAction extends m implements p0.b0.b.l {
    public final int $arity;
    public final Object receiver;

    public AccountClickAction(int i, Object obj) {
        super(1);
        this.$arity = i;
        this.receiver = obj;
    }

    @Override
    public final Object m(Object obj) {
        int i = this.$arity;
        if (i == 0) {
            Account account = (Account) obj;
            l.e(account, "it");
            ReceivePaymentFragment.Companion companion = ReceivePaymentFragment.Companion;
            r requireActivity = ((AssetL1Fragment) this.receiver).v0();
            l.d(requireActivity, "requireActivity()");
            Objects.requireNonNull(companion);
            l.e(requireActivity, "activity");
            l.e(account, "account");
            FragmentContainerActivity.Companion launcher = FragmentContainerActivity.Companion;
            p0.a.c fragmentClass = z.a(ReceivePaymentFragment.class);
            Bundle bundle = new Bundle();
            // The receive screen is told layer 1, matching this fragment's layer.
            bundle.putInt("layer", 1);
            bundle.putParcelable("account", account);
            launcher.start(requireActivity, fragmentClass, bundle);
        } else if (i == 1) {
            Account account2 = (Account) obj;
            l.e(account2, "it");
            FragmentContainerActivity.Companion launcher = FragmentContainerActivity.Companion;
            r requireActivity = ((AssetL1Fragment) this.receiver).v0();
            l.d(requireActivity, "requireActivity()");
            // Passing 4 as the default mask makes the bundle argument use its default value.
            FragmentContainerActivity.Companion.start$default(launcher, requireActivity, z.a(TransferL1Fragment.class), (Bundle) null, 4);
        } else {
            // Any value other than 0 or 1 throws a NullPointerException.
            throw null;
        }
        return v.a;
    }
}
