/*
 * Chooses the app's UI language from stored settings before the base context is attached, then
 * follows later language changes while the process runs. attachBaseContext reads the settings
 * synchronously, maps the stored language to a Locale and attaches a context whose configuration
 * carries it. onCreate registers the process lifecycle observer and a permanent observer on the
 * locale LiveData, which applies a new language to the base resources. The locale field holds the
 * current choice for both paths, so an update is applied only when the language really differs.
 */
package org.meltanor.common.app

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import app.repository.AppConfSettingsSerializer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import locale.LocaleController
import java.util.Locale
import org.meltanor.common.repository.AppConfSettings
import app.repository.createDataStore
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.LifecycleObserver
import androidx.multidex.MultiDexApplication

open class ZksApplication : MultiDexApplication(), LifecycleObserver {

    /**
     * Set in attachBaseContext, which runs before onCreate, so the change observer always has a
     * value to compare against.
     */
    lateinit var locale: Locale
    lateinit var localeManager: LocaleController

    override fun attachBaseContext(base: Context) {
        // Read the stored app settings synchronously to pick the UI language
        val dataStore = base.createDataStore<AppConfSettings>("app_conf.pb", AppConfSettingsSerializer.INSTANCE)
        // runBlocking is needed because attachBaseContext cannot suspend, and the locale must be
        // known before the context is attached; first() takes only the current stored value.
        val settings: AppConfSettings = runBlocking { dataStore.data.first() }

        // Only "zh" in any letter case picks Simplified Chinese; for example "ZH" gives Chinese,
        // while "fr" or an empty value gives English.
        locale = if (settings.language.equals("zh", ignoreCase = true)) {
            Locale.SIMPLIFIED_CHINESE
        } else {
            Locale.ENGLISH
        }
        Locale.setDefault(locale)
        val configuration = Configuration(base.resources.configuration)
        // From API 24 the configuration holds a locale list, so both the default list and the
        // configuration's list are set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
        } else {
            configuration.setLocale(locale)
        }
        val context = base.createConfigurationContext(configuration)
        // The wrapped context is attached so resources resolve with the chosen locale from the
        // start.
        super.attachBaseContext(context)
    }

    override fun onCreate() {
        super.onCreate()
        // Observe the process lifecycle
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        localeManager.localeLiveData.observeForever(object : Observer<Locale> {
            override fun onChanged(t: Locale) {
                // Only the language is compared, so repeated emissions of the same language cause
                // no update.
                if (t.language != locale.language) {
                    // This check is case-sensitive, unlike the one in attachBaseContext.
                    locale = if (t.language == "zh") {
                        Locale.SIMPLIFIED_CHINESE
                    } else {
                        Locale.ENGLISH
                    }
                    Locale.setDefault(locale)
                    val config = resources.configuration
                    config.setLocale(locale)
                    baseContext.resources.updateConfiguration(
                        config,
                        baseContext.resources.displayMetrics
                    )
                }
            }
        })
    }

}
