package org.meltanor.common.pages.home

import android.os.Looper
import androidx.core.view.children
import app.asset.AssetContainerFragment
import app.ui.LayoutDialogFragment
import app.discovery.DiscoveryFragment
import app.swap.fragment.TransContainerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.walletv2.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import start.Screens
import start.Trade

/** The start through the launcher activity, as the start command runs it. */
@RunWith(RobolectricTestRunner::class)
class HomeStartTest {
    @Before
    fun start() = Screens.startStandIns(false)

    @After
    fun stop() = Screens.stopStandIns()

    @Test
    fun firstLaunchShowsSplashThenHomeWithTabsAndTheCreatePromptOnce() {
        val home = Screens.launch() as MeltaNorHomeActivity
        // The splash is only recorded as a started intent, so the test builds it from that intent.
        val splash = shadowOf(home).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        val splashActivity = Robolectric.buildActivity(SplashActivity::class.java, splash).setup().get()
        // Moves the main looper clock forward two seconds so the splash's delayed work runs.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(splashActivity.isFinishing)
        assertTrue(home.appStateRepo.isLaunched())

        assertEquals(listOf(R.id.tab_home, R.id.tab_swap, R.id.tab_discovery, R.id.tab_settings),
            home.naviBottom.menu.children.map { it.itemId }.toList())
        assertTrue(home.currentFragment is AssetContainerFragment)
        val prompt = Screens.popup()
        assertTrue(prompt.isShowing)
        assertTrue(home.appStateRepo.isCreatePromptShown())

        prompt.dismiss()
        val again = Screens.launch() as MeltaNorHomeActivity
        // A second launch shows no new prompt, because the latest popup is still the first one,
        // and it starts no splash.
        assertSame(prompt, Screens.popup())
        assertEquals(null, shadowOf(again).nextStartedActivity)
    }

    @Test
    fun swapIsRefusedWithoutAccountAndTheOtherTabsKeepTheirState() {
        val home = Screens.launch() as MeltaNorHomeActivity
        Screens.popup().dismiss()
        val assets = home.currentFragment
        home.naviBottom.selectedItemId = R.id.tab_swap
        shadowOf(Looper.getMainLooper()).idle()
        // With no account, selecting swap snaps back to the home tab and shows a popup.
        assertEquals(R.id.tab_home, home.naviBottom.selectedItemId)
        assertTrue(Screens.popup().isShowing)
        Screens.popup().dismiss()

        home.naviBottom.selectedItemId = R.id.tab_discovery
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.currentFragment is DiscoveryFragment)
        // Switching tabs hides the asset fragment without destroying it.
        assertFalse(assets!!.isVisible)
        home.naviBottom.selectedItemId = R.id.tab_settings
        home.naviBottom.selectedItemId = R.id.tab_home
        shadowOf(Looper.getMainLooper()).idle()
        // Going from settings back to home, with no idle in between, must bring back the very same
        // asset fragment.
        assertSame(assets, home.currentFragment)
        assertTrue(assets.isVisible)
    }

    @Test
    fun aRecreatedHomeShowsOneNewAssetTabAndOneUpgradeDialog() {
        // the trade tab's pages are saved with the activity as well
        val home = Trade.open().requireActivity() as MeltaNorHomeActivity
        val again = Screens.recreate(home) as MeltaNorHomeActivity
        assertTrue(again.currentFragment is AssetContainerFragment)
        assertTrue(again.currentFragment!!.isVisible)
        // what the fragment manager restored is dropped: one tab, and the upgrade dialog of the new start
        val fragments = again.supportFragmentManager.fragments
        assertEquals(listOf(again.currentFragment), fragments.filter { it is AssetContainerFragment || it is TransContainerFragment })
        // Exactly one layout dialog survives recreation.
        assertEquals(1, fragments.count { it is LayoutDialogFragment })
    }
}
