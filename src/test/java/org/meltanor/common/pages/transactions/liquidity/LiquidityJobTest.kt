package org.meltanor.common.pages.transactions.liquidity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.account.create.AccountCreator
import app.liquidity.ui.LiquidityFragment
import app.utils.dataOrThrow
import java.math.BigInteger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.common.pages.home.MeltaNorHomeActivity
import org.meltanor.walletv2.R
import org.robolectric.RobolectricTestRunner
import start.Screens
import start.Trade
import start.Trade.text
import start.drag
import start.enterPassword
import start.opened
import start.popupRows
import start.rows
import start.textsOf
import start.type

/** The liquidity tab: the account's LP positions, adding to one (or, new, from the Add button) and the records. */
@RunWith(RobolectricTestRunner::class)
class LiquidityJobTest {
    @Before
    fun start() = Screens.startStandIns(false)

    @After
    fun stop() = Screens.stopStandIns()

    /**
     * Page index 2 of the trade pager is the liquidity page. Trade.settle() runs after the page
     * change so the fragment is shown before Trade.page looks it up.
     */
    private fun liquidity(): LiquidityFragment {
        val trade = Trade.open()
        trade.requireView().findViewById<ViewPager2>(R.id.pager).currentItem = 2
        Trade.settle()
        return Trade.page<LiquidityFragment>(trade)
    }

    @Test
    fun positionsComeFromTheLpBalancesAndARowShowsItsShares() {
        val page = liquidity()
        val v = page.requireView()
        Trade.until("position") { "USDT/ETH" in textsOf(v) }
        val row = rows(v.findViewById<RecyclerView>(R.id.rv_my_liquidity)).single()
        // The single position row shows the pair and its value: 447.213595 USDT plus 0.223607 ETH
        // × 2000 comes to about $894.43.
        assertEquals(listOf("USDT/ETH", "Value: $894.43"), textsOf(row))
        row.performClick()
        // Tapping the row opens its detail with both token amounts and the share: 447.213595 of
        // the pool's 200000 USDT is about 0.22%.
        Trade.until("detail") { Screens.texts().containsAll(listOf("USDT balance:", "447.213595", "ETH balance:", "0.223607", "LP share:", "0.22%")) }
    }

    @Test
    fun addingLiquidityLinksTheAmountsThroughThePoolAndGrowsThePosition() {
        val page = liquidity()
        val v = page.requireView()
        Trade.until("position") { "USDT/ETH" in textsOf(v) }
        rows(v.findViewById<RecyclerView>(R.id.rv_my_liquidity)).single().findViewById<View>(R.id.iv_add).performClick()
        // The add screen opens as a new activity, and later lookups search its decor view. The
        // pair comes preset from the row that was tapped.
        val add = opened(page.requireActivity()).window.decorView
        Trade.until("pair") { text(add, R.id.tv_token_a) == "USDT" && text(add, R.id.tv_token_b) == "ETH" }
        type(add, R.id.et_token_a_amount, "100")
        // The B amount is linked through the pool price: 100 USDT / 2000 = 0.05 ETH.
        assertEquals("0.05", text(add, R.id.et_token_b_amount))
        // Received LP is proportional to what is added: 100 of 200000 USDT is 0.05%, and 0.05% of
        // the roughly 4472.136 LP in supply (10 LP / 0.2236%) is 2.236068.
        assertEquals("2.236068(0.05%)", text(add, R.id.tv_received_lp_desc))
        Trade.click(add, R.id.btn_supply)
        Trade.until("confirm") { "Confirm adding liquidity" in textsOf(Screens.popup().contentView) }
        // Only the first ten texts are compared. Worth is 100 USDT plus 0.05 ETH × 2000 = $200.
        assertEquals(listOf("Confirm adding liquidity", "Add:", "100 USDT", "0.05 ETH", "Worth:", "$200", "Received LP share", "2.236068(0.05%)", "Fee:", "0.0005 ETH"),
            textsOf(Screens.popup().contentView).take(10))
        Trade.click(Screens.popup().contentView, R.id.btn_confirm)
        enterPassword()
        // The LP balance passing the 10^19 the account started with shows that new LP was minted.
        Trade.until("LP minted") { Screens.server.balance(Trade.ADDRESS, 1000) > java.math.BigInteger.TEN.pow(19) }
        // USDT fell by exactly the amount supplied: 5000 − 100 = 4900, or 4_900_000_000 in
        // six-decimal units.
        assertEquals(java.math.BigInteger.valueOf(4_900_000_000), Screens.server.balance(Trade.ADDRESS, 1))
        // The submitted minimums are the amounts less the default 0.5% slippage: 100×10^6 × 0.995
        // = 99500000, and 0.05×10^18 × 0.995 = 49750000000000000.
        assertEquals(listOf("99500000", "49750000000000000"), Screens.server.lastTx().let { listOf(it["amountAMin"].asText(), it["amountBMin"].asText()) })
        Screens.popup().dismiss()
        // After the result popup closes, the page value grows by the $200 added: 894.43 + 200 =
        // 1094.43.
        Trade.until("position grown") { "Value: $1094.43" in textsOf(v) }
    }

    @Test
    fun aNewUserPicksBThenAFromTheAddButtonAndAddsToTheirPool() {
        val page = liquidity()
        val home = page.requireActivity() as MeltaNorHomeActivity
        // A second account is imported and saved through the home activity's repository, so the
        // add flow runs for a user with no LP position.
        val user = runBlocking { AccountCreator(home.accountRepo).importPrivateKey(1L, "new", Trade.PASSWORD, "0".repeat(63) + "2").dataOrThrow().also { home.accountRepo.saveAccount(it) } }
        // The new account is credited 1 ETH (18 decimals) and 1000 USDT (six decimals) on the
        // server before it adds liquidity.
        Screens.server.credit(user.address, 0, BigInteger.TEN.pow(18))
        Screens.server.credit(user.address, 1, BigInteger.valueOf(1_000_000_000))
        Trade.click(page.requireView(), R.id.btn_add)
        val add = opened(page.requireActivity()).window.decorView
        // Token B is picked before token A. Each picker is a popup whose row is matched by text
        // that starts with the symbol followed by a space.
        for ((area, symbol) in listOf(R.id.area_change_token_b to "ETH", R.id.area_change_token_a to "USDT")) {
            Trade.click(add, area)
            Trade.until("tokens") { popupRows().isNotEmpty() }
            popupRows().first { textsOf(it).single().startsWith("$symbol ") }.performClick()
        }
        // The wait also needs the reference price to move off "--", meaning the pool for the
        // chosen pair has loaded, before an amount is typed.
        Trade.until("pool") { text(add, R.id.tv_token_a) == "USDT" && text(add, R.id.tv_token_b) == "ETH" && text(add, R.id.tv_ref_price) != "--" }
        type(add, R.id.et_token_a_amount, "100")
        assertEquals("0.05", text(add, R.id.et_token_b_amount))
        Trade.click(add, R.id.btn_supply)
        Trade.until("confirm") { "Confirm adding liquidity" in textsOf(Screens.popup().contentView) }
        Trade.click(Screens.popup().contentView, R.id.btn_confirm)
        enterPassword()
        Trade.until("LP minted") { Screens.server.balance(user.address, 1000) > BigInteger.ZERO }
    }

    @Test
    fun removingHalfAPositionReturnsBothTokensAndIsRecordedWithItsDetail() {
        val page = liquidity()
        val v = page.requireView()
        Trade.until("position") { "USDT/ETH" in textsOf(v) }
        rows(v.findViewById<RecyclerView>(R.id.rv_my_liquidity)).single().findViewById<View>(R.id.iv_remove).performClick()
        val remove = opened(page.requireActivity()).window.decorView
        // Available USDT equals the position's 447.213595, and the two spaces before the symbol
        // are part of the shown text.
        Trade.until("position to remove") { text(remove, R.id.tv_desc_available_amount_a) == "Available: 447.213595  USDT" }
        type(remove, R.id.et_token_b_amount, "0.05")
        // Typing 0.05 ETH fills in the rest from the position: 0.05 / 0.223607 ≈ 22.36%, the USDT
        // amount is close to 0.05 × 2000 at full precision, and about 22.36% of 10 LP is burnt.
        assertEquals(listOf("22.36%", "99.99999988820600634809715", "2.2360679774997897"),
            listOf(text(remove, R.id.tv_percentage), text(remove, R.id.et_token_a_amount), text(remove, R.id.tv_destroy_lp_amount)))
        type(remove, R.id.et_token_a_amount, "335.41")
        // Typing USDT works the other way: 335.41 / 447.213595 ≈ 75%, and 75% of 10 LP ≈ 7.49999.
        assertEquals(listOf("75.0%", "0.167704874705686476771031", "7.49999"),
            listOf(text(remove, R.id.tv_percentage), text(remove, R.id.et_token_b_amount), text(remove, R.id.tv_destroy_lp_amount)))
        // Dragging the slider to 25 gives 25%, and 447.213595 × 0.25 = 111.80339875 USDT.
        drag(remove.findViewById(R.id.sb_amount_percentage), 25)
        assertEquals(listOf("25.0%", "111.80339875"), listOf(text(remove, R.id.tv_percentage), text(remove, R.id.et_token_a_amount)))
        Trade.click(remove, R.id.area_edit_slippage)
        // The third preset sets the 1% slippage that tv_slippage then shows.
        Screens.popup().contentView.findViewById<android.widget.RadioButton>(R.id.rb_3).performClick()
        Trade.click(Screens.popup().contentView, R.id.btn_confirm)
        Trade.until("1%") { text(remove, R.id.tv_slippage) == "1.0%" }
        Trade.click(remove, R.id.tv_p_50)
        // The 50% shortcut gives half of 447.213595, which is 223.6067975 USDT, and half of 10 LP,
        // which is 5.
        assertEquals(listOf("50.0%", "223.6067975", "5"),
            listOf(text(remove, R.id.tv_percentage), text(remove, R.id.et_token_a_amount), text(remove, R.id.tv_destroy_lp_amount)))
        Trade.click(remove, R.id.btn_remove)
        Trade.until("password") { "Password" in Screens.texts() }
        enterPassword()
        // After removal the LP balance is exactly 5×10^18, half of the 10 LP.
        Trade.until("removed") { Screens.server.balance(Trade.ADDRESS, 1000) == java.math.BigInteger.TEN.pow(18).times(java.math.BigInteger.valueOf(5)) }
        // The USDT returned is 223.606797, cut to six places: 5000 + 223.606797 gives
        // 5_223_606_797 in six-decimal units.
        assertEquals(java.math.BigInteger.valueOf(5_223_606_797), Screens.server.balance(Trade.ADDRESS, 1))
        // The minimums use the 1% chosen above: 223.606797 × 0.99 ≈ 221.370729 USDT, and about
        // 0.1118034 ETH × 0.99 ≈ 0.11068536488 ETH.
        assertEquals(listOf("221370729", "110685364880000000"), Screens.server.lastTx().let { listOf(it["amountAMin"].asText(), it["amountBMin"].asText()) })
        Screens.popup().dismiss()
        Trade.until("shrunk and recorded") { textsOf(v).containsAll(listOf("Value: $447.21", "Remove liquidity USDT/ETH")) }
        rows(v.findViewById<RecyclerView>(R.id.rv_records)).first().performClick()
        val detail = textsOf(opened(page.requireActivity()).window.decorView)
        // The record detail shows both returned amounts at six places and the 5 LP burnt. The
        // failure message prints the texts that were found.
        assertTrue(detail.toString(), detail.containsAll(listOf("Remove 223.606797 USDT", "Remove 0.111803 ETH", "Burnt LP tokens", "5")))
    }
}
