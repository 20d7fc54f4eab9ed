package org.meltanor.common.test

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.walletv2.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Hosts

/** The log export screen lists the app's log files and shares one on a long press. */
@RunWith(RobolectricTestRunner::class)
class LogExportActivityTest {
    @Test
    fun listsTheLogFilesNewestFirstAndSharesOneThroughTheFileProvider() {
        val app = RuntimeEnvironment.getApplication()
        val dir = LogExportActivity.logDir(app).apply { mkdirs() }
        dir.resolve("app-1.log").apply { writeText("first day\n"); setLastModified(1_000_000L) }
        dir.resolve("app-2.log").apply { writeText("second day\n"); setLastModified(2_000_000L) }

        val screen = Hosts.open(Intent(app, LogExportActivity::class.java))
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("app-2.log", "app-1.log"), rows.map { texts(it).first() })

        rows[1].performLongClick()
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("org.meltanor.walletv2.fileprovider", uri.authority)
        assertEquals("first day\n", app.contentResolver.openInputStream(uri)!!.reader().readText())
    }

    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
