/*
 * Switches the stored app language to English and restarts the home screen, but does nothing when
 * the stored language is already English. The class is itself a suspending function of a
 * CoroutineScope, so a caller can run it directly. invoke reads the first settings value and
 * writes the new language and country through ApplyLocaleCoroutine inside the store's update. It
 * then relaunches MeltaNorHomeActivity.
 */
package app.auth

import android.content.Intent
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import java.util.Locale
import org.meltanor.common.pages.home.MeltaNorHomeActivity
import org.meltanor.common.repository.AppConfSettings

class ChangeLanguageCoroutine(private val holder: LanguageEnglishHandler) : suspend (CoroutineScope) -> Unit {
    /** As the English row's handler starts it: runBlocking(new ChangeLanguageCoroutine(handler, null)). */
    constructor(holder: LanguageEnglishHandler, completion: Continuation<Unit>?) : this(holder)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val settings = holder.settingsStore.data.first()
        var language = settings?.language
        // A missing settings object or missing language is treated as "zh", so the switch still
        // goes ahead.
        if (settings == null || language == null) language = "zh"
        // The comparison ignores case, so a stored "EN" also counts as already English.
        if (language.equals("en", ignoreCase = true)) return
        val locale = Locale.ENGLISH
        holder.settingsStore.updateData { ApplyLocaleCoroutine(locale)(it) }
        val i = Intent(holder.activity, MeltaNorHomeActivity::class.java)
        // NEW_TASK together with CLEAR_TASK clears the existing activity stack, leaving only the
        // freshly started home screen.
        holder.activity.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    class ApplyLocaleCoroutine(private val locale: Locale) {
        suspend operator fun invoke(settings: AppConfSettings?): AppConfSettings {
            return settings!!.copy(language = locale.language, country = locale.country)
        }
    }
}
