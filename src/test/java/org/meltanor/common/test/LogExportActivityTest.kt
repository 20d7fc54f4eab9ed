package org.meltanor.common.test

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.addtoken.ui.MaskedFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.common.pages.home.MeltaNorHomeActivity
import org.meltanor.walletv2.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.Hosts
import start.Screens
import start.settleUntil

/** The app logs into a file a day; the log export screen, started from outside by its component, lists it and shares it on a long press. */
@RunWith(RobolectricTestRunner::class)
class LogExportActivityTest {
    @Test
    fun listsTheDaysLogThatTheAppWroteAndSharesItThroughTheFileProvider() {
        val app = RuntimeEnvironment.getApplication()
        Screens.startStandIns(false)
        Screens.server.stop() // the app's API is gone: About us' version check fails and the app logs it
        try {
            val home = Screens.launch() as MeltaNorHomeActivity
            shadowOf(home).nextStartedActivity // the splash
            Screens.popup().dismiss()
            home.naviBottom.selectedItemId = R.id.tab_settings
            Screens.settle()
            (home.currentFragment as MaskedFragment).requireView().findViewById<View>(R.id.area_about_us).performClick()
            Hosts.next(home).findViewById<View>(R.id.area_verion_code).performClick()
            // The toast shows that the failed version check has finished, and its log line with
            // it.
            settleUntil { ShadowToast.getLatestToast() != null }
        } finally {
            System.clearProperty("meltanor.api.url")
        }

        val component = ComponentName(app.packageName, "org.meltanor.common.test.LogExportActivity")
        // The activity can be started from outside only if it is exported.
        assertTrue(app.packageManager.getActivityInfo(component, 0).exported)
        val screen = Hosts.open(Intent().setComponent(component))
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // The single file is named after today's date as yyyy-MM-dd plus .log, formatted with
        // Locale.US so the digits don't depend on the device locale.
        assertEquals(listOf(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()) + ".log"), rows.map { texts(it).first() })

        rows[0].performLongClick()
        // The long press starts a chooser that wraps an ACTION_SEND carrying the file as its
        // stream.
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("org.meltanor.walletv2.fileprovider", uri.authority)
        // Reading the URI back through the content resolver shows that the provider serves the log
        // and that the failed fetch was logged at level E.
        assertTrue(app.contentResolver.openInputStream(uri)!!.reader().readText().contains(" E fetch data error\n"))
    }

    /**
     * Collects the texts of a view tree depth-first in child order. Views that are neither a
     * TextView nor a ViewGroup add nothing.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
