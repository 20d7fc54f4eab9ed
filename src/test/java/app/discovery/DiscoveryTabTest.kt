package app.discovery

import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.common.pages.home.MeltaNorHomeActivity
import org.meltanor.common.webview.MeltaNorWebActivity
import org.meltanor.walletv2.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Screens
import start.settleUntil

/** The discovery tab, fed by the API's discover data. */
@RunWith(RobolectricTestRunner::class)
class DiscoveryTabTest {
    @Before
    fun start() = Screens.startStandIns(false)

    @After
    fun stop() = Screens.stopStandIns()

    @Test
    fun showsTheDiscoverDataRefreshesOpensLinksAndAsksForAnAccountBeforeADApp() {
        val home = Screens.launch() as MeltaNorHomeActivity
        shadowOf(home).nextStartedActivity // the splash
        // The start popup is kept so a later check can tell a new popup from it.
        val startPrompt = Screens.popup().also { it.dismiss() }
        home.naviBottom.selectedItemId = R.id.tab_discovery
        Screens.settle()
        val discovery = home.currentFragment as DiscoveryFragment
        settleUntil { discovery.vfAnnouncements.childCount == 1 }
        assertTrue("Liquidity mining for USDT/gZKS is open." in Screens.texts())
        assertEquals(1, discovery.banner.indicatorContainer.childCount)
        assertEquals(View.VISIBLE, discovery.areaRecommended.visibility)

        val shown = discovery.vfAnnouncements.getChildAt(0)
        discovery.vRefresh.autoRefresh()
        // Advancing the main looper by two seconds lets the pull animation run its course.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // the pull's animation
        // A refresh rebuilds the announcement views, so a different first child means the new data
        // arrived.
        settleUntil { discovery.vfAnnouncements.getChildAt(0).let { it != null && it !== shown } }

        discovery.vfAnnouncements.getChildAt(0).performClick()
        val notice = shadowOf(home).nextStartedActivity
        assertEquals(MeltaNorWebActivity::class.java.name, notice.component!!.className)
        assertEquals(Screens.server.origin() + "/pages/notice-1.html", notice.getStringExtra("url"))
        discovery.areaWiki.performClick()
        assertEquals("https://wiki.exchange.example/", shadowOf(home).nextStartedActivity.getStringExtra("url"))

        discovery.ivRecommended.performClick()
        settleUntil { Screens.popup() !== startPrompt }
        assertTrue(Screens.popup().isShowing)
        // No activity was started, since no account exists yet.
        assertEquals(null, shadowOf(home).nextStartedActivity)
    }
}
