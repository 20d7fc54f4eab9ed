package org.meltanor.common.pages.transactions.quotes

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.market.quotes.ui.MarketQuotesFragment
import app.market.quotes.ui.QuotesContainerFragment
import app.market.quotes.ui.QuotesFragment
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
import start.rows
import start.textsOf
import start.type

/** The quotes tab: the market list from the stand-in and the account's favourites. */
@RunWith(RobolectricTestRunner::class)
class QuotesJobTest {
    @Before
    fun start() = Screens.startStandIns(false)

    @After
    fun stop() = Screens.stopStandIns()

    /**
     * Returns the pair names of the list's rows in display order, read from tv_quotes_coin.
     */
    private fun pairs(page: View) = rows(page.findViewById<RecyclerView>(R.id.rv_items)).map { text(it, R.id.tv_quotes_coin) }

    private fun quotes(): Pair<QuotesContainerFragment, androidx.fragment.app.Fragment> {
        val trade = Trade.open()
        trade.requireView().findViewById<ViewPager2>(R.id.pager).currentItem = 0
        Trade.settle()
        return Trade.page<QuotesContainerFragment>(trade) to trade
    }

    @Test
    fun marketListIsSearchedSortedAndATapOpensTheSwapWithThePair() {
        val (container, trade) = quotes()
        Trade.click(container.requireView(), R.id.tv_market)
        val market = Trade.page<MarketQuotesFragment>(container).requireView()
        Trade.until("market quotes") { pairs(market) == listOf("ETH/USDT", "gZKS/USDT", "DEMO/ETH") }
        // A market row shows the pair, 24h volume, price, dollar price and 24h change.
        assertEquals(listOf("ETH/USDT", "24h volume 1250000", "2000.0", "$2000.0", "+3.09%"), textsOf(rows(market.findViewById(R.id.rv_items))[0]))
        // A sort header flips direction on each click, and the first click on 24h change sorts
        // descending.
        Trade.click(market, R.id.area_sort_increase_24h)
        Trade.until("24h descending") { pairs(market) == listOf("ETH/USDT", "DEMO/ETH", "gZKS/USDT") }
        Trade.click(market, R.id.area_sort_increase_24h)
        Trade.until("24h ascending") { pairs(market) == listOf("gZKS/USDT", "DEMO/ETH", "ETH/USDT") }
        // Price is clicked twice, descending then ascending, and only the end state is checked.
        Trade.click(market, R.id.area_sort_latest_price)
        Trade.click(market, R.id.area_sort_latest_price)
        Trade.until("price ascending") { pairs(market) == listOf("DEMO/ETH", "gZKS/USDT", "ETH/USDT") }
        Trade.click(market, R.id.area_sort_trading_pair)
        Trade.until("pair ascending") { pairs(market) == listOf("ETH/USDT", "gZKS/USDT", "DEMO/ETH") }
        Trade.click(market, R.id.area_sort_trading_pair)
        Trade.until("pair descending") { pairs(market) == listOf("DEMO/ETH", "gZKS/USDT", "ETH/USDT") }
        // The search matches case-insensitively: "zk" finds gZKS.
        type(market, R.id.et_search, "zk")
        Trade.until("search") { pairs(market) == listOf("gZKS/USDT") }
        // Sorting while a search is active keeps the filter. After the UI runs for a while, only
        // the match is still listed.
        Trade.click(market, R.id.area_sort_latest_price)
        Trade.settle(20)
        assertEquals(listOf("gZKS/USDT"), pairs(market))
        // Tapping a pair switches to the swap page, with the quote token to sell and the base
        // token to buy.
        rows(market.findViewById(R.id.rv_items))[0].performClick()
        Trade.settle(10)
        val swap = Trade.page<SwapFragment>(trade).requireView()
        Trade.until("swap with the pair") { text(swap, R.id.tv_token_sell) == "USDT" && text(swap, R.id.tv_token_buy) == "gZKS" }
    }

    @Test
    fun theStarAddsAndRemovesAFavouriteListedSearchableAndSortable() {
        val (container, _) = quotes()
        Trade.click(container.requireView(), R.id.tv_market)
        val market = Trade.page<MarketQuotesFragment>(container).requireView()
        Trade.until("market quotes") { pairs(market).size == 3 }
        // Every market row is starred, and the UI settles after each tap before the next one.
        for (i in 0..2) { rows(market.findViewById(R.id.rv_items))[i].findViewById<View>(R.id.iv_star).performClick(); Trade.settle() }
        Trade.click(container.requireView(), R.id.tv_favorites)
        val favourites = Trade.page<QuotesFragment>(container).requireView()
        Trade.until("favourites") { pairs(favourites).size == 3 }
        // "ETH" matches both ETH/USDT and DEMO/ETH. The empty search that follows brings all three
        // back.
        type(favourites, R.id.et_search, "ETH")
        Trade.until("search") { pairs(favourites) == listOf("ETH/USDT", "DEMO/ETH") }
        type(favourites, R.id.et_search, "")
        Trade.click(favourites, R.id.area_sort_increase_24h)
        Trade.until("24h descending") { pairs(favourites) == listOf("ETH/USDT", "DEMO/ETH", "gZKS/USDT") }
        // Unstarring inside the favourites list removes that row. Here it is ETH/USDT, the top row
        // by 24h change.
        rows(favourites.findViewById(R.id.rv_items))[0].findViewById<View>(R.id.iv_star).performClick()
        Trade.until("removed") { pairs(favourites) == listOf("DEMO/ETH", "gZKS/USDT") }
        Trade.click(favourites, R.id.area_sort_trading_pair)
        Trade.until("name ascending") { pairs(favourites) == listOf("DEMO/ETH", "gZKS/USDT") }
        Trade.click(favourites, R.id.area_sort_trading_pair)
        Trade.until("name descending") { pairs(favourites) == listOf("gZKS/USDT", "DEMO/ETH") }
    }

    @Test
    fun moreMarketPagesLoadWhileScrolling() {
        val seed = com.fasterxml.jackson.databind.ObjectMapper().readTree(java.io.File("stubs/server/seed.json"))
        val pairs = seed["pairs"] as com.fasterxml.jackson.databind.node.ArrayNode
        // The second seeded pair is copied 40 times with new ids from 2000, giving 43 pairs.
        repeat(40) { pairs.add(pairs[1].deepCopy<com.fasterxml.jackson.databind.node.ObjectNode>().put("id", 2000 + it)) }
        val file = java.io.File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
        Screens.server.stop()
        Screens.server = standin.api.ApiStandIn.start(0, file.toPath())
        System.setProperty("meltanor.api.url", Screens.server.baseUrl())
        val (container, _) = quotes()
        Trade.click(container.requireView(), R.id.tv_market)
        val list = Trade.page<MarketQuotesFragment>(container).requireView().findViewById<RecyclerView>(R.id.rv_items)
        // The first page holds 30 pairs.
        Trade.until("first page") { list.adapter!!.itemCount == 30 }
        // The list is measured and laid out by hand at 1080×1500 so it has rows to scroll through.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1500)
        list.smoothScrollToPosition(29)
        // Scrolling to the last loaded row fetches the rest: 30 + 13 = 43.
        Trade.until("second page") { list.adapter!!.itemCount == 43 }
    }
}
