/*
 * Checks that the swap page's slippage setting feeds the minimum received. The test buys USDT with
 * 1 ETH, then changes the tolerance through the popup's preset and then its custom field. With an
 * estimate of 1974.318519 USDT, the minimum is the estimate × (1 − slippage): 0.5% by default,
 * then 1%, then 2%.
 */
package org.meltanor.common.pages.transactions.swap

import app.swap.SwapFragment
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
import start.popupRows
import start.textsOf
import start.type

/** The slippage popup's presets and custom value are stored and used for the swap's minimum received. */
@RunWith(RobolectricTestRunner::class)
class SlippageJobTest {
    @Before
    fun start() = Screens.startStandIns(false)

    @After
    fun stop() = Screens.stopStandIns()

    @Test
    fun presetAndCustomSlippageSetTheMinimumReceived() {
        val swap = Trade.page<SwapFragment>(Trade.open())
        val v = swap.requireView()
        Trade.click(v, R.id.area_change_token_buy)
        Trade.until("tokens") { popupRows().isNotEmpty() }
        popupRows().first { textsOf(it) == listOf("USDT  5000") }.performClick()
        Trade.until("pair price") { text(v, R.id.tv_rate) == "1ETH=2000USDT" }
        type(v, R.id.et_sell_amount, "1")
        // The default 0.5% gives 1974.318519 × 0.995 ≈ 1964.446926.
        assertEquals("1964.446926USDT", text(v, R.id.tv_amount_min))

        Trade.click(v, R.id.area_edit_accept_range)
        val popup = Screens.popup().contentView
        popup.findViewById<android.widget.RadioButton>(R.id.rb_3).performClick()
        Trade.click(popup, R.id.btn_confirm)
        Trade.until("1%") { text(v, R.id.tv_accept_range) == "1.0%" }
        // 1974.318519 × 0.99 = 1954.5753338…, shown with the last place cut rather than rounded.
        assertEquals("1954.575333USDT", text(v, R.id.tv_amount_min))

        Trade.click(v, R.id.area_edit_accept_range)
        val custom = Screens.popup().contentView
        // A typed custom value replaces the preset: 2% gives 1974.318519 × 0.98 ≈ 1934.832148.
        type(custom, R.id.et_float, "2")
        Trade.click(custom, R.id.btn_confirm)
        Trade.until("2%") { text(v, R.id.tv_accept_range) == "2.0%" }
        assertEquals("1934.832148USDT", text(v, R.id.tv_amount_min))
    }
}
