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

/** The home tab's L1 assets: balances read from the node for the account's added tokens. */
@RunWith(RobolectricTestRunner::class)
class AssetL1Test {
    @Before
    fun start() = Screens.startStandIns(true)

    @After
    fun stop() = Screens.stopStandIns()

    @Test
    fun l1ShowsNoWalletThenNodeBalancesOfAddedTokensRefreshAndNetworkError() {
        val chain = Screens.chain!!
        Screens.server.setTokenAddress(1, chain.token())
        // 2 × 10^18 wei is 2 ETH. The 5,000,000 token units show as 5 USDT, which fits six
        // decimals.
        chain.fund(AssetScreens.ADDRESS, BigInteger.TEN.pow(18).multiply(BigInteger.TWO), BigInteger.valueOf(5_000_000))
        val home = AssetScreens.home()
        val l1 = AssetScreens.l1(home)
        assertTrue(l1.isVisible)
        assertFalse(AssetScreens.l2(home).isVisible)
        AssetScreens.pull(l1.refreshView)
        // With no tokens added yet the list is empty, and the total shows the placeholder --.
        AssetScreens.waitFor { l1.tvLoadState.text == "No records" }
        assertEquals("--", l1.tvBalance.text.toString())

        AssetScreens.addAccount(home, 0, 1)
        assertEquals("Ethereum L1 assets", l1.tvTitle.text.toString())
        // $4005 is 2 ETH at $2000 each plus 5 USDT at $1 each.
        assertEquals("$4005", l1.tvBalance.text.toString())
        assertEquals(listOf(listOf("ETH", "2", "$4000"), listOf("USDT", "5", "$5")), AssetScreens.rows(l1.rvAssets).map { listOf(it[0], it[2], it[3]) })

        // Funding adds to the balance: 3 ETH at $2000 is $6000, and with the $5 of USDT the total
        // is $6005.
        chain.fund(AssetScreens.ADDRESS, BigInteger.TEN.pow(18), BigInteger.ZERO)
        AssetScreens.pull(l1.refreshView)
        AssetScreens.waitFor { l1.tvBalance.text == "$6005" }
        assertEquals("$6005", l1.tvBalance.text.toString())

        val port = Screens.server.port()
        Screens.server.stop()
        AssetScreens.pull(l1.refreshView)
        AssetScreens.waitFor { l1.tvLoadState.text == "Network error" }
        assertEquals("Network error", l1.tvLoadState.text.toString())
        assertFalse(l1.rvAssets.isShown)
        // Restarting on the same port lets the app reach the server again. The fresh server is
        // given the token mapping again before the refresh.
        Screens.server = ApiStandIn.start(port)
        Screens.server.setTokenAddress(1, chain.token())
        AssetScreens.pull(l1.refreshView)
        AssetScreens.waitFor { l1.rvAssets.isShown }
        assertEquals(listOf("ETH", "USDT"), AssetScreens.rows(l1.rvAssets).map { it[0] })
    }
}
