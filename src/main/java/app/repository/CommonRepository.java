package app.repository;

import androidx.lifecycle.LiveData;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import org.meltanor.common.app.data.AppSyncConf;
import org.meltanor.common.app.data.GasTracker;
import org.meltanor.common.app.data.TransFee;
import org.meltanor.common.pages.home.discovery.DiscoveryData;

import app.upgrade.state.Result;

/**
 * Shared app data: sync config, discovery, gas and fees.
 */
public interface CommonRepository {
    Object fetchAppSyncConf(Continuation<? super Result<AppSyncConf>> continuation);

    Object fetchDiscovery(Continuation<? super Result<DiscoveryData>> continuation);

    Object fetchGasTracker(Continuation<? super Result<GasTracker>> continuation);

    Object fetchTransFee(String key, Continuation<? super Result<TransFee>> continuation);

    /**
     * Observers take a scope that bounds their work and an interval between repeated fetches.
     */
    LiveData<Result<GasTracker>> observeGasTracker(CoroutineScope scope, int interval);

    LiveData<Result<TransFee>> observeTransFee(CoroutineScope scope, int interval);
}
