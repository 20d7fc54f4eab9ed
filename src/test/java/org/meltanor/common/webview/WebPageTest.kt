package org.meltanor.common.webview

import android.view.View
import androidx.appcompat.widget.Toolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.walletv2.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Hosts
import start.PageEngine
import start.Screens

/** The in-app web page with pages the API stand-in serves. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    @Before
    fun start() = Screens.startStandIns(false)

    @After
    fun stop() = Screens.stopStandIns()

    @Test
    fun loadsTheGivenPageShowsItsTitleAndGoesBackThroughHistory() {
        val home = Screens.launch()
        shadowOf(home).nextStartedActivity // the splash
        val first = Screens.server.origin() + "/pages/agreement.html"
        MeltaNorWebActivity.start(home, first)
        val web = Hosts.next(home) as MeltaNorWebActivity
        assertEquals(first, shadowOf(web.webview).lastLoadedUrl)
        assertTrue(web.webview.settings.userAgentString.endsWith(" MeltaNor"))
        // PageEngine runs the loaded page so that the title comes from its content.
        PageEngine.load(web.webview)
        assertEquals("User agreement", web.titleView.text.toString())

        web.webview.loadUrl(Screens.server.origin() + "/pages/notice-1.html") // a link followed in the page
        PageEngine.load(web.webview)
        assertEquals("Notice", web.titleView.text.toString())

        val back = toolbarButton(web.findViewById(R.id.toolbar))
        back.performClick()
        // The first press goes back in the web history instead of finishing the activity.
        assertEquals(1, shadowOf(web.webview).goBackInvocations)
        assertFalse(web.isFinishing)
        back.performClick()
        assertTrue(web.isFinishing)
    }

    /**
     * The navigation button is the Toolbar's first ImageButton child.
     */
    private fun toolbarButton(toolbar: Toolbar): View =
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }
}
