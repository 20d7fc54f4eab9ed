package app.repository;

import androidx.lifecycle.LiveData;

import kotlin.jvm.functions.Function2;

import org.meltanor.common.database.Account;

import app.upgrade.state.Result;

/**
 * Reloads account-dependent data in scope whenever a new Account value arrives.
 */
public final class AccountObserver<T> implements w0.s.g0 {
    public final t0.a.f0 scope;
    public final w0.s.d0 liveData;
    public final Function2 block;

    public AccountObserver(w0.s.d0 liveData, CommonRepositoryImpl repository, LiveData source, t0.a.f0 scope, Function2 block, LiveData otherSource) {
        this.liveData = liveData;
        this.scope = scope;
        this.block = block;
    }

    // Marks the data as loading, then relaunches the load for the new account.
    @Override
    public final void a(Object o) {
        // Every delivered value must be an Account, since anything else fails this cast.
        Account account = (Account) o;
        this.liveData.j(Result.Loading.INSTANCE);
        p0.a.a.a.w0.m.n1.c.l1(this.scope, t0.a.p0.b, null, new CommonAccountRelatedCoroutine(this, account, null), 2, null);
    }
}
