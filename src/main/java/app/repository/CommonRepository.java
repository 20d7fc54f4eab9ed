/*
 * Declares app-level lookups: synced configuration, discovery content, gas tracker and transfer
 * fee, each returned in a Result. Gas tracker and fee also come as LiveData that runs in a
 * caller's CoroutineScope with an interval. The default methods forward unchanged to these members
 * under other names.
 */
package app.repository;

import androidx.lifecycle.LiveData;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import org.meltanor.common.app.data.AppSyncConf;
import org.meltanor.common.app.data.GasTracker;
import org.meltanor.common.app.data.TransFee;
import org.meltanor.common.pages.home.discovery.DiscoveryData;

import app.upgrade.state.Result;

public interface CommonRepository {
    Object syncConfig(Continuation<? super Result<AppSyncConf>> continuation);

    Object getDiscovery(Continuation<? super Result<DiscoveryData>> continuation);

    Object getGasTracker(Continuation<? super Result<GasTracker>> continuation);

    /**
     * This form takes an address, while the LiveData form getTransFeeLD takes none, so an observed
     * fee cannot be tied to an address through this interface.
     */
    Object getTransFee(String address, Continuation<? super Result<TransFee>> continuation);

    LiveData<Result<GasTracker>> getGasTrackerLD(CoroutineScope scope, int interval);

    LiveData<Result<TransFee>> getTransFeeLD(CoroutineScope scope, int interval);

    // The names callers use for the members above.

    default Object fetchGasTracker(Continuation<? super Result<GasTracker>> continuation) {
        // fetchGasTracker and gasTrackerUpdates are the one-shot and observed forms of the same
        // gas tracker data.
        return getGasTracker(continuation);
    }

    default LiveData<Result<GasTracker>> gasTrackerUpdates(CoroutineScope scope, int interval) {
        return getGasTrackerLD(scope, interval);
    }

    default Object fetchSyncConfig(Continuation<? super Result<AppSyncConf>> continuation) {
        // fetchSyncConfig, getSyncConfig, getSyncConf and getAppSyncConf are four names for one
        // syncConfig call.
        return syncConfig(continuation);
    }

    default Object getSyncConfig(Continuation<? super Result<AppSyncConf>> continuation) {
        return syncConfig(continuation);
    }

    default Object getSyncConf(Continuation<? super Result<AppSyncConf>> continuation) {
        return syncConfig(continuation);
    }

    default Object getAppSyncConf(Continuation<? super Result<AppSyncConf>> continuation) {
        return syncConfig(continuation);
    }

    default Object loadDiscovery(Continuation<? super Result<DiscoveryData>> continuation) {
        return getDiscovery(continuation);
    }

    default Object fetchFee(String address, Continuation<? super Result<TransFee>> continuation) {
        return getTransFee(address, continuation);
    }
}
