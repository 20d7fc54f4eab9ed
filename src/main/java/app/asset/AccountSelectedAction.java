package app.asset;

import org.meltanor.common.database.Account;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import t0.a.p0_2;

// Starts a coroutine in the fragment's lifecycle scope for the chosen account
public final class AccountSelectedAction extends Lambda implements Function1<Account, Unit> {
    public final AssetL2Fragment fragment;

    @Override
    public Unit invoke(Account it) {
        // Runs in the fragment's lifecycle scope, so the work is cancelled when the fragment is
        // destroyed; the account argument is not used.
        p0.a.a.a.w0.m.n1.c.l1(w0.s.m.b(this.fragment), p0_2.b_4, null, new refreshMetaData(this, null), 2, null);
        return Unit.INSTANCE;
    }

    public AccountSelectedAction(AssetL2Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
