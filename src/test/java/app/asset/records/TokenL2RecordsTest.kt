/*
 * Checks the layer 2 records page opened from an asset row, fed by the API's transactions and the
 * local store. Twenty-five credits of 0.01 ETH make 25 API records. One submitted deposit is
 * stored locally with a later timestamp, so it heads the list. The first load shows 21 rows,
 * scrolling to the end brings the count to 26, and clicking a finished record opens its detail.
 * The second test checks that an LP row's records page uses the pair's name.
 */
package app.asset.records

import androidx.recyclerview.widget.RecyclerView
import java.math.BigInteger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.common.database.L1TransRecord
import org.meltanor.walletv2.R
import org.robolectric.RobolectricTestRunner
import start.AssetScreens
import start.Screens

/** An L2 row's records: the API's txs page by page as the list scrolls, a submitted deposit merged in, a record's detail. */
@RunWith(RobolectricTestRunner::class)
class TokenL2RecordsTest {
    @Before
    fun start() = Screens.startStandIns(false)

    @After
    fun stop() = Screens.stopStandIns()

    @Test
    fun l2RowOpensPagedRecordsWithSubmittedDepositAndARecordOpensItsDetail() {
        // 10^16 wei is 0.01 ETH; 25 credits make the 0.25 ETH balance worth $500 at $2000 each.
        repeat(25) { Screens.server.credit(AssetScreens.ADDRESS, 0, BigInteger.TEN.pow(16)) }
        val (home, account) = AssetScreens.homeWithAccount()
        val deposit = L1TransRecord(account.address, 1L, 0L, 1, BigInteger.TEN.pow(17), "0x" + "cd".repeat(32), System.currentTimeMillis() + 2000) // newer than the credits, not in their second
        runBlocking { AssetScreens.transRecords(home).insertL1TransRecord(deposit) }
        val l2 = AssetScreens.l2(home)
        AssetScreens.l1(home).areaSwitchLayer.performClick()
        AssetScreens.waitFor { l2.rvAssets.isShown }
        assertEquals("ETH", AssetScreens.rows(l2.rvAssets).single()[0])

        val page = AssetScreens.open(home, l2.rvAssets.getChildAt(0))
        val list = page.findViewById<RecyclerView>(R.id.rv_records)
        AssetScreens.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("ETH Assets", "ETH", "0.25", "$500"), AssetScreens.texts(page.window.decorView).take(4))
        val rows = AssetScreens.rows(list)
        // 21 is the local deposit plus 20 API records, so the first page holds 20 of the 25.
        assertEquals(21, list.adapter!!.itemCount)
        assertEquals(listOf("Deposit to L2", "0.1 ETH"), rows[0].take(2))
        assertEquals("Submitted", rows[0].last())
        // API records carry a plus sign on the amount, while the local submitted deposit does not.
        assertEquals(listOf("Deposit to L2", "+0.01 ETH"), rows[1].take(2))
        assertEquals("Finished", rows[1].last())

        // Scrolling far past the end loads the next page; 26 is all 25 credits plus the deposit.
        list.scrollBy(0, 100000)
        AssetScreens.waitFor { list.adapter!!.itemCount == 26 }
        assertEquals(26, list.adapter!!.itemCount)

        // Back at the top, child 1 is again the first API record, matching rows(list)[1].
        list.scrollToPosition(0)
        val clicked = AssetScreens.rows(list)[1]
        val detail = AssetScreens.open(page, list.getChildAt(1))
        AssetScreens.waitFor { AssetScreens.texts(detail.window.decorView).contains("Finished") }
        val shown = AssetScreens.texts(detail.window.decorView)
        // Each detail value is read as the text right after its label. The creation time ends with
        // column 2 of the clicked row.
        assertTrue(shown[shown.indexOf("Created") + 1].endsWith(clicked[2]))
        assertEquals("Finished", shown[shown.indexOf("Status") + 1])
        assertEquals(listOf("Deposit", "0.01 ETH"), listOf(shown[shown.indexOf("Type") + 1], shown[shown.indexOf("Amount") + 1]))
    }

    @Test
    fun lpRowOpensThePairsRecordsUnderTheListsPairName() {
        // Id 1000 is the LP token, which the asset list shows as USDT/ETH.
        Screens.server.credit(AssetScreens.ADDRESS, 1000, BigInteger.TEN.pow(18))
        val (home, _) = AssetScreens.homeWithAccount()
        val l2 = AssetScreens.l2(home)
        AssetScreens.l1(home).areaSwitchLayer.performClick()
        AssetScreens.waitFor { l2.rvAssets.isShown }
        val page = AssetScreens.open(home, l2.rvAssets.also { AssetScreens.rows(it) }.getChildAt(0))
        val list = page.findViewById<RecyclerView>(R.id.rv_records)
        AssetScreens.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("LP token", "USDT/ETH", "1", "$89.44"), AssetScreens.texts(page.window.decorView).take(4))
        val row = AssetScreens.rows(list).single()
        // The record shows the LP symbol, while the page header shows the pair name.
        assertEquals(listOf("Deposit to L2", "+1 LP-USDT-ETH"), row.take(2))
        assertEquals("Finished", row.last())
    }
}
