package app.repository;

import androidx.datastore.core.DataStore;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.meltanor.common.repository.AppConfSettings;
import org.meltanor.common.repository.TxSettings;
import org.meltanor.common.utils.AppUpgradeInfo;

import app.upgrade.state.Result;

/**
 * App-wide settings and state.
 */
public interface AppStateRepository {
    /**
     * The caller supplies the suspending fetcher, and its outcome is returned wrapped in a Result.
     */
    Object checkAppUpgrade(Function1<? super Continuation<? super AppUpgradeInfo>, ? extends Object> fetcher, Continuation<? super Result<AppUpgradeInfo>> continuation);

    DataStore<AppConfSettings> observeAppConfSettings();

    DataStore<TxSettings> observeTxSettings();

    void reset();

    void save();

    boolean isEnabled();

    SlippageSetter getSlippageSetter();

    boolean isConfirmed();
}
