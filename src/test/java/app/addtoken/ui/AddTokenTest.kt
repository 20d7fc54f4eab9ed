package app.addtoken.ui

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.walletv2.R
import org.robolectric.RobolectricTestRunner
import start.AssetScreens
import start.Screens

/** iv_add on the asset list: the API's tokens, searched by symbol or address, added to and removed from the account. */
@RunWith(RobolectricTestRunner::class)
class AddTokenTest {
    @Before
    fun start() = Screens.startStandIns(false)

    @After
    fun stop() = Screens.stopStandIns()

    @Test
    fun searchAddAndRemoveChangeTheAccountsTokensAndTheAssetList() {
        val (home, _) = AssetScreens.homeWithAccount()
        val l1 = AssetScreens.l1(home)
        val page = AssetScreens.open(home, l1.ivAdd)
        val list = page.findViewById<RecyclerView>(R.id.rv_tokens)
        AssetScreens.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Column 0 of each row is the symbol, and the expected order is the order the API returns.
        assertEquals(listOf("ETH", "USDT", "gZKS", "DEMO"), AssetScreens.rows(list).map { it[0] })

        val search = page.findViewById<EditText>(R.id.et_search)
        search.setText("0xE4815AE53B124E7263F08DCDBBB757D41ED658C6")
        Screens.settle()
        assertEquals(listOf("gZKS"), AssetScreens.rows(list).map { it[0] })
        search.setText("usdt")
        Screens.settle()
        assertEquals(listOf("USDT"), AssetScreens.rows(list).map { it[0] })

        // After the usdt search, row 0 is USDT, so the toggle acts on the token whose id the
        // checks expect to be 1.
        fun toggle() = list.getChildAt(0).findViewById<View>(R.id.iv_add).performClick()
        // getCurrentAccount is a suspend call, so runBlocking bridges it onto the test thread.
        fun added() = runBlocking { home.accountRepo.getCurrentAccount()!!.addedTokens }
        toggle()
        AssetScreens.waitFor { added() == listOf(1L) && l1.getAssetAdapter().itemCount == 1 }
        assertEquals(listOf(1L), added())
        assertEquals("USDT", AssetScreens.rows(l1.rvAssets).single()[0])

        AssetScreens.rows(list)
        toggle()
        // Removal is checked both in the stored account and in the asset list's empty-state text.
        AssetScreens.waitFor { added().isEmpty() && l1.tvLoadState.text.toString() == "No records" }
        assertEquals(emptyList<Long>(), added())
        assertEquals("No records", l1.tvLoadState.text.toString())
    }
}
