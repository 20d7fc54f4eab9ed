/*
 * Observes an account source: on each new Account it posts a Loading result to the shared
 * MediatorLiveData, then starts a coroutine on the IO dispatcher that reloads data for that
 * account.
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

import org.meltanor.common.database.Account;

import app.upgrade.state.Result;

public final class AccountObserver<T> implements Observer {
    public final CoroutineScope scope;
    public final MediatorLiveData liveData;
    public final Function2 block;

    public AccountObserver(MediatorLiveData liveData, CommonRepositoryImpl repository, LiveData source, CoroutineScope scope, Function2 block, LiveData otherSource) {
        this.liveData = liveData;
        this.scope = scope;
        this.block = block;
    }

    // Marks the data as loading, then relaunches the load for the new account.
    @Override
    public final void onChanged(Object o) {
        // The cast assumes the observed source emits Account values; any other type throws
        // ClassCastException here, before Loading is posted.
        Account account = (Account) o;
        this.liveData.postValue(Result.Loading.INSTANCE);
        // The coroutine runs in the stored scope, so cancelling that scope cancels the reload.
        BuildersKt.launch(this.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new CommonAccountRelatedCoroutine(this, account, null));
    }
}
