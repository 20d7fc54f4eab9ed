/*
 * Gives access to app-wide state: the upgrade check, DataStore handles for app and transaction
 * settings, the launch and create-prompt flags, and the slippage writer. The default methods
 * forward to these members under the names callers use.
 */
package app.repository;

import androidx.datastore.core.DataStore;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.meltanor.common.repository.AppConfSettings;
import org.meltanor.common.repository.TxSettings;
import org.meltanor.common.utils.AppUpgradeInfo;

import app.upgrade.state.Result;

public interface AppStateRepository {
    /**
     * fetcher is a suspend function that produces the AppUpgradeInfo; the continuation receives a
     * Result of AppUpgradeInfo.
     */
    Object checkAppUpgrade(Function1<? super Continuation<? super AppUpgradeInfo>, ? extends Object> fetcher, Continuation<? super Result<AppUpgradeInfo>> continuation);

    DataStore<AppConfSettings> observeAppConfSettings();

    DataStore<TxSettings> observeTxSettings();

    void markLaunched();

    void markCreatePromptShown();

    boolean isLaunched();

    SlippageSetter getSlippageSetter();

    boolean isCreatePromptShown();

    // The names callers use for the members above (the Kotlin form of checkAppUpgrade is the
    // extension safeCall).

    default DataStore<AppConfSettings> getSettingsStore() {
        return observeAppConfSettings();
    }

    default DataStore<AppConfSettings> getSettingsFlow() {
        return observeAppConfSettings();
    }

    default DataStore<TxSettings> txSettingsStore() {
        return observeTxSettings();
    }

    /**
     * dataStore and state both return the transaction settings store, not the app settings store.
     */
    default DataStore<TxSettings> dataStore() {
        return observeTxSettings();
    }

    default DataStore<TxSettings> state() {
        return observeTxSettings();
    }

    default SlippageSetter txSettingsWriter() {
        return getSlippageSetter();
    }
}
