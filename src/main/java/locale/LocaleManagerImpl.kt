/*
 * Tracks the app's language setting from AppStateRepository and maps it to a Locale, Chinese for
 * "zh" and English otherwise. The init block reads the first stored settings synchronously so
 * getLocale has a value at once, then an observer keeps the cached field current.
 * getLocaleLiveData maps the same settings stream independently, and wrapContext builds a context
 * whose resources use a chosen locale.
 */
package locale

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.repository.AppStateRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import org.meltanor.common.repository.AppConfSettings
import java.util.Locale

class LocaleManagerImpl(private val appStateRepo: AppStateRepository): LocaleController {

  private var locale: Locale

  init {
    // Construction waits here for the first settings value; if the flow completes without one,
    // firstOrNull gives null and the locale falls back to English.
    locale = runBlocking {
      val appSettings = appStateRepo.observeAppConfSettings().data.firstOrNull()
      val language = appSettings?.language?.lowercase() ?: ""
      if (language == "zh") {
        Locale.CHINESE
      } else {
        Locale.ENGLISH
      }
    }

    appStateRepo.observeAppConfSettings().data.asLiveData().observeForever {
      val language = it.language
      val newLocale = if (language == "zh") Locale.CHINESE else Locale.ENGLISH
      locale = newLocale
    }
  }

  override fun getLocaleLiveData(): LiveData<Locale> =
    UserLocaleFlow(appStateRepo.observeAppConfSettings().data).asLiveData()

  override fun getLocale(): Locale {
    return locale
  }

  override fun wrapContext(context: Context, localeToSwitchTo: Locale): ContextWrapper {
    val resources: Resources = context.resources
    val configuration = resources.configuration

    // From API 24 the locale goes in a LocaleList, which also replaces the process-wide default
    // list; older versions set the single locale on the configuration.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      val localeList = LocaleList(localeToSwitchTo)
      LocaleList.setDefault(localeList)
      configuration.setLocales(localeList)
      val resultContext = context.createConfigurationContext(configuration)
      ContextWrapper(resultContext)
    } else {
      configuration.setLocale(localeToSwitchTo)
      val resultContext = context.createConfigurationContext(configuration)
      ContextWrapper(resultContext)
    }
  }

  private class UserLocaleFlow(
    private val flow: Flow<AppConfSettings>
  ) : Flow<Locale> {
    override suspend fun collect(collector: FlowCollector<Locale>) {
      flow.collect(UserLocaleCollector(collector))
    }

    private class UserLocaleCollector(
      private val downstream: FlowCollector<Locale>
    ): FlowCollector<AppConfSettings> {
      override suspend fun emit(value: AppConfSettings) {
        // Compares ignoring case, so "ZH" also yields Chinese.
        val locale = if ("zh".equals(value.language, ignoreCase = true)) {
          Locale.SIMPLIFIED_CHINESE
        } else {
          Locale.ENGLISH
        }
        downstream.emit(locale)
      }
    }
  }
}
