package app.repository;

import androidx.lifecycle.LiveData;

import kotlin.jvm.functions.Function2;

/**
 * Like AccountObserver, but it ignores the delivered value and does not publish Loading first.
 */
public final class AccountRelatedSource<T> implements w0.s.g0 {
    public final t0.a.f0 scope;
    public final w0.s.d0 liveData;
    public final Function2 block;
    public final CommonRepositoryImpl repository;

    public AccountRelatedSource(w0.s.d0 liveData, CommonRepositoryImpl repository, LiveData source, t0.a.f0 scope, Function2 block, LiveData otherSource) {
        this.liveData = liveData;
        this.repository = repository;
        this.scope = scope;
        this.block = block;
    }

    @Override
    public final void a(Object o) {
        // The incoming value is discarded, and the coroutine receives only this source.
        p0.a.a.a.w0.m.n1.c.l1(this.scope, t0.a.p0.b, null, new AccountRelatedContinuation(this, null), 2, null);
    }
}
