package org.meltanor.common.pages.transactions.swap

import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.swap.SwapFragment
import java.math.BigInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.walletv2.R
import org.robolectric.RobolectricTestRunner
import start.Screens
import start.Trade
import start.Trade.text
import start.TransferScreens
import start.drag
import start.enterPassword
import start.opened
import start.popupRows
import start.textsOf
import start.toast
import start.type

/** Swap from the trade tab: pickers, flip, amount and slider, the quote maths, refusals, submit and the records. */
@RunWith(RobolectricTestRunner::class)
class SwapJobTest {
    @Before
    fun start() = Screens.startStandIns(false)

    @After
    fun stop() = Screens.stopStandIns()

    @Test
    fun swapEthForUsdtIsQuotedCheckedSubmittedAndRecorded() {
        val swap = Trade.page<SwapFragment>(Trade.open())
        val v = swap.requireView()
        assertEquals("ETH", text(v, R.id.tv_token_sell))
        Trade.click(v, R.id.area_change_token_buy)
        Trade.until("tokens") { popupRows().isNotEmpty() }
        // The row's texts must be exactly the symbol and the balance of 5000, joined by two
        // spaces.
        popupRows().first { textsOf(it) == listOf("USDT  5000") }.performClick()
        // The pool's ratio: 200000 / 100 = 2000 USDT per ETH.
        Trade.until("pair price") { text(v, R.id.tv_rate) == "1ETH=2000USDT" }
        assertEquals(listOf("ETH", "USDT"), listOf(text(v, R.id.tv_token_sell), text(v, R.id.tv_token_buy)))

        // pool 200000 USDT / 100 ETH: 1 ETH less 0.05% fee, less 0.25% LP fee, constant product
        type(v, R.id.et_sell_amount, "1")
        // 1 ETH less 0.0005 leaves 0.9995, and less 0.25% of that (0.00249875) leaves 0.99700125.
        // Then 200000 × 0.99700125 / 100.99700125 ≈ 1974.318519.
        assertEquals("1974.318519", text(v, R.id.tv_buy_amount_estimate))
        // The minimum is 0.5% below the estimate: 1974.318519 × 0.995 ≈ 1964.446926.
        assertEquals("1964.446926USDT", text(v, R.id.tv_amount_min))
        assertEquals("0.98%", text(v, R.id.tv_fluctuation_in_price))
        // 1 ETH of a 10 ETH balance is 10%.
        assertEquals("10.0%", text(v, R.id.tv_percentage))

        // 11 ETH is more than the 10 ETH held.
        type(v, R.id.et_sell_amount, "11")
        Trade.click(v, R.id.btn_exchange_now)
        assertEquals("Insufficient balance", toast())
        type(v, R.id.et_sell_amount, "0.0001")
        Trade.click(v, R.id.btn_exchange_now)
        assertEquals(swap.getString(R.string.swap_min_amount_hint), toast())

        drag(v.findViewById<SeekBar>(R.id.sb_amount_percentage), 1000)
        assertEquals("1974.318519", text(v, R.id.tv_buy_amount_estimate))
        Trade.click(v, R.id.btn_exchange_now)
        // The rate is the estimate per ETH left after the 0.0005 fee: 1974.318519 / 0.9995 ≈
        // 1975.306172. The two fees shown are the ones from the quote above.
        assertEquals(listOf("1 ETH", "1974.318519 USDT", "1ETH=1975.306172 USDT", "0.98%", "1964.446926 USDT", "0.00249875 ETH", "0.0005 ETH"),
            textsOf(swap.confirmView).take(7))
        Trade.click(swap.confirmView, R.id.btn_confirm)
        enterPassword()
        // USDT grows from 5000 to 6974.318519, stored as 6,974,318,519 base units, and ETH falls
        // from 10 to 9.
        Trade.until("swap accepted") { Screens.server.balance(Trade.ADDRESS, 1) == BigInteger.valueOf(6_974_318_519) }
        assertEquals(BigInteger.TEN.pow(18).times(BigInteger.valueOf(9)), Screens.server.balance(Trade.ADDRESS, 0))
        Screens.popup().dismiss()
        // The record list shows the bought amount cut to four decimals.
        Trade.until("balance and record") { text(v, R.id.tv_desc_available_amount) == "9ETH" && "1974.3185 USDT" in textsOf(v) }

        // Flipping swaps the sell and buy tokens and shows the new USDT balance.
        Trade.click(v, R.id.iv_exchange)
        assertEquals(listOf("USDT", "ETH", "6974.318519USDT"),
            listOf(text(v, R.id.tv_token_sell), text(v, R.id.tv_token_buy), text(v, R.id.tv_desc_available_amount)))

        val rows = v.findViewById<RecyclerView>(R.id.rv_exchange_records)
        rows.getChildAt(0).performClick()
        val detail = opened(swap.requireActivity()).window.decorView
        Trade.until("swap detail") { textsOf(detail).containsAll(listOf("1 ETH -> 1974.318519 USDT", "On chain")) }
        Trade.click(v, R.id.iv_to_exchange_record)
        val records = opened(swap.requireActivity())
        Trade.until("records page") { textsOf(records.window.decorView).containsAll(listOf("ETH to USDT", "1974.318519 USDT")) }

        // a submission that fails after the password takes down the mask the prompt put up
        type(v, R.id.et_sell_amount, "100")
        Trade.click(v, R.id.btn_exchange_now)
        Trade.click(swap.confirmView, R.id.btn_confirm)
        TransferScreens.failedSubmission { Screens.server.stop() }
        assertEquals(View.INVISIBLE, swap.vMask.visibility)
    }

    @Test
    fun aBuyTokenWithoutAPoolIsRefusedWithAToast() {
        val v = Trade.page<SwapFragment>(Trade.open()).requireView()
        Trade.click(v, R.id.area_change_token_buy)
        Trade.until("tokens") { popupRows().isNotEmpty() }
        // No pool exists for ETH and gZKS, and the server's refusal reaches the user as the toast
        // "error pair".
        popupRows().first { textsOf(it).first().startsWith("gZKS") }.performClick()
        Trade.until("no pool for ETH and gZKS") { toast() == "error pair" }
    }
}
