/*
 * Observes a second source and, on any change, starts a coroutine on the IO dispatcher in the
 * stored scope. Unlike AccountObserver, it posts no Loading state and does not pass on the changed
 * value.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class AccountRelatedSource<T> implements Observer {
    public final CoroutineScope scope;
    public final MediatorLiveData liveData;
    public final Function2 block;
    public final CommonRepositoryImpl repository;

    public AccountRelatedSource(MediatorLiveData liveData, CommonRepositoryImpl repository, LiveData source, CoroutineScope scope, Function2 block, LiveData otherSource) {
        this.liveData = liveData;
        this.repository = repository;
        this.scope = scope;
        this.block = block;
    }

    @Override
    public final void onChanged(Object o) {
        // The coroutine receives only this object, so it reads liveData, repository and block from
        // these fields.
        BuildersKt.launch(this.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new AccountRelatedContinuation(this, null));
    }
}
