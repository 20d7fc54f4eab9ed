package app.asset

import java.math.BigInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.ApiStandIn
import start.AssetScreens
import start.Screens

/** area_switch between the L1 list and the L2 list read from the API (tokens and LP tokens). */
@RunWith(RobolectricTestRunner::class)
class AssetL2Test {
    @Before
    fun start() = Screens.startStandIns(false)

    @After
    fun stop() = Screens.stopStandIns()

    /** Symbol, amount and $ value of each row. */
    private fun rows(l2: AssetL2Fragment) = AssetScreens.rows(l2.rvAssets).map { listOf(it[0], it[2], it[3]) }

    @Test
    fun switchShowsL2TokensAndLpFromTheApiAndBackShowsL1Only() {
        Screens.server.credit(AssetScreens.ADDRESS, 0, BigInteger.TEN.pow(18))
        Screens.server.credit(AssetScreens.ADDRESS, 1000, BigInteger.TEN.pow(18))
        val (home, _) = AssetScreens.homeWithAccount()
        val l1 = AssetScreens.l1(home)
        val l2 = AssetScreens.l2(home)
        l1.areaSwitchLayer.performClick()
        AssetScreens.waitFor { l2.tvBalance.text.startsWith("$") && l2.rvAssets.isShown }
        assertTrue(l2.isVisible)
        assertFalse(l1.isVisible)
        assertEquals("Ethereum L2 assets", l2.tvTitle.text.toString())
        // $2089.44 is 1 ETH at $2000 plus one LP unit worth $89.44.
        assertEquals("$2089.44", l2.tvBalance.text.toString())
        assertEquals(listOf(listOf("ETH", "1", "$2000"), listOf("USDT/ETH", "1", "$89.44")), rows(l2))

        // Credits add up: 2 ETH is $4000, and with the LP's $89.44 the total becomes $4089.44.
        Screens.server.credit(AssetScreens.ADDRESS, 0, BigInteger.TEN.pow(18))
        AssetScreens.pull(l2.refreshView)
        AssetScreens.waitFor { l2.tvBalance.text == "$4089.44" }
        assertEquals(listOf("ETH", "2", "$4000"), rows(l2)[0])

        val port = Screens.server.port()
        Screens.server.stop()
        AssetScreens.pull(l2.refreshView)
        AssetScreens.waitFor { l2.tvLoadState.text == "Network error" }
        assertEquals("Network error", l2.tvLoadState.text.toString())
        assertFalse(l2.rvAssets.isShown)
        // The restarted server holds no credits, so only the re-credited 1 ETH comes back and the
        // LP row is gone.
        Screens.server = ApiStandIn.start(port)
        Screens.server.credit(AssetScreens.ADDRESS, 0, BigInteger.TEN.pow(18))
        AssetScreens.pull(l2.refreshView)
        AssetScreens.waitFor { l2.rvAssets.isShown }
        assertEquals(listOf("ETH", "1", "$2000"), rows(l2).single())

        l2.areaSwitchLayer.performClick()
        Screens.settle()
        assertTrue(l1.isVisible)
        assertFalse(l2.isVisible)
    }
}
