/*
 * Checks the records page of a layer 1 asset row. A funded chain gives the account 1 ETH, and one
 * L1TransRecord for that account is written straight into the local store before the asset list is
 * read. The records page opened from the ETH row lists that record with its hash. Clicking the
 * record starts the in-app web activity at the explorer's transaction page for that hash.
 */
package app.asset.records

import androidx.recyclerview.widget.RecyclerView
import java.math.BigInteger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.common.database.L1TransRecord
import org.meltanor.common.webview.MeltaNorWebActivity
import org.meltanor.walletv2.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AssetScreens
import start.Screens

/** An L1 row's records: the local L1 records of the token; a record opens its explorer page in the app. */
@RunWith(RobolectricTestRunner::class)
class TokenL1RecordsTest {
    @Before
    fun start() = Screens.startStandIns(true)

    @After
    fun stop() = Screens.stopStandIns()

    @Test
    fun l1RowOpensItsLocalRecordsAndARecordOpensTheExplorer() {
        Screens.chain!!.fund(AssetScreens.ADDRESS, BigInteger.TEN.pow(18), BigInteger.ZERO)
        val (home, account) = AssetScreens.homeWithAccount(0)
        // A fixed 32-byte hash lets the test match both the row and the explorer link.
        val hash = "0x" + "ab".repeat(32)
        // 10^17 wei is the 0.1 ETH the row shows. The record is inserted before the page opens, so
        // the page finds it on its first load.
        runBlocking { AssetScreens.transRecords(home).insertL1TransRecord(L1TransRecord(account.address, 1L, 0L, 0, BigInteger.TEN.pow(17), hash, System.currentTimeMillis())) }
        val l1 = AssetScreens.l1(home)
        assertEquals("ETH", AssetScreens.rows(l1.rvAssets).single()[0])

        val page = AssetScreens.open(home, l1.rvAssets.getChildAt(0))
        val list = page.findViewById<RecyclerView>(R.id.rv_records)
        AssetScreens.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // The first four texts of the page are its title, the symbol, the balance and its dollar
        // value.
        assertEquals(listOf("ETH Assets", "ETH", "1", "$2000"), AssetScreens.texts(page.window.decorView).take(4))
        val row = AssetScreens.rows(list).single()
        assertEquals(listOf("Transfer", "0.1 ETH"), row.take(2))
        // The hash is the row's last text.
        assertEquals(hash, row.last())

        list.getChildAt(0).performClick()
        val web = shadowOf(page).nextStartedActivity
        assertEquals(MeltaNorWebActivity::class.java.name, web.component!!.className)
        assertEquals("https://cn.etherscan.com/tx/$hash", web.getStringExtra("url"))
    }
}
