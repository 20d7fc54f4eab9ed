/*
 * Reads the settings once and returns if the language is already Chinese. Otherwise it rewrites
 * the stored locale through ChangeLanguageCoroutine.ApplyLocaleCoroutine and then starts the home
 * activity. The activity is started only after updateData has returned, so the new screen reads
 * the saved language.
 */
package app.auth

import android.content.Intent
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import org.meltanor.common.pages.home.MeltaNorHomeActivity

/**
 * Switches the stored settings to Chinese and restarts the home screen so it is rebuilt in the new
 * language; the twin of ChangeLanguageCoroutine, started by the Chinese row's handler.
 */
class ChangeChineseCoroutine(private val holder: LanguageChineseHandler) : suspend (CoroutineScope) -> Unit {
    constructor(holder: LanguageChineseHandler, completion: Continuation<Unit>?) : this(holder)

    override suspend fun invoke(scope: CoroutineScope) {
        val settings = holder.settingsStore.data.first()
        // An empty language shows English, so only a stored "zh" means nothing is to be done.
        if (settings.language.equals("zh", ignoreCase = true)) return
        // ApplyLocaleCoroutine is applied to the value updateData hands in, so the change is made
        // to the latest stored settings rather than to the copy read above.
        holder.settingsStore.updateData { ChangeLanguageCoroutine.ApplyLocaleCoroutine(Locale.SIMPLIFIED_CHINESE)(it) }
        val i = Intent(holder.activity, MeltaNorHomeActivity::class.java)
        // NEW_TASK with CLEAR_TASK drops the current back stack, so no screen keeps the old
        // language.
        holder.activity.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
