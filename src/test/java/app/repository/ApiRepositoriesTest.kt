package app.repository

import android.app.Application
import androidx.room.Room
import app.account.create.TimeHelperImpl
import app.network.api.MeltaNorApi
import app.network.api.TxHistoryApi
import app.transfer.view.ContextItemFactory
import app.upgrade.state.Result
import app.utils.createJsonRetrofit
import app.utils.createTransRecordRetrofit
import app.utils.dataOrThrow
import java.math.BigDecimal
import java.math.BigInteger
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.common.database.Account
import org.meltanor.common.database.AppDatabase
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.api.ApiStandIn

/** The repositories read the API stand-in through the app's own Retrofit builders. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiRepositoriesTest {
    private lateinit var server: ApiStandIn
    private lateinit var api: MeltaNorApi
    private lateinit var db: AppDatabase
    private lateinit var tokens: DataSource

    @Before
    fun start() {
        server = ApiStandIn.start(0)
        // The property is set before any client is built on the next line, and it is cleared in
        // stop() so no later test inherits this run's address.
        System.setProperty("meltanor.api.url", server.baseUrl())
        api = createJsonRetrofit(OkHttpClient()).create(MeltaNorApi::class.java)
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "db_meltanor").build()
        tokens = DataSource(TokenStaticRepositoryImpl(TokenStaticLocalRepository(db), TokenStaticRemoteRepository(api), db),
            TokenDynamicRepositoryImpl(api))
    }

    @After
    fun stop() {
        db.close()
        server.stop()
        System.clearProperty("meltanor.api.url")
    }

    @Test
    fun tokensComeFromTheServerAndStayInTheDatabase() = runBlocking {
        val static = TokenStaticRepositoryImpl(TokenStaticLocalRepository(db), TokenStaticRemoteRepository(api), db)
        // Symbols come back in the order of the requested ids, 1 then 32.
        assertEquals(listOf("USDT", "DEMO"), static.getTokens(listOf(1L, 32L)).dataOrThrow().map { it.symbol })
        server.stop()
        assertEquals(listOf("USDT", "DEMO"), static.getTokens(listOf(1L, 32L)).dataOrThrow().map { it.symbol })
    }

    @Test
    fun pairsPricesAndQuotesFollowTheServerState() = runBlocking {
        val dynamic = TokenDynamicRepositoryImpl(api)
        val pair = static().getAllLps().dataOrThrow().first()
        val price = dynamic.getPairsPrices(listOf(pair.id)).dataOrThrow().getValue(pair.id)
        assertTrue(price.amountADecimal.signum() > 0 && price.amountBDecimal.signum() > 0)
        // compareTo ignores scale, so a price of 1.00 still equals ONE; token 1's price must be
        // exactly one.
        assertEquals(0, BigDecimal.ONE.compareTo(dynamic.getTokensPrice(listOf(1L)).dataOrThrow().getValue(1L)))
        // Page 0 holds up to 10 quotes sorted by price descending, and the check is that the
        // server really returned them in that order.
        val byPriceDown = dynamic.getQuotes("price", "desc", null, 0, 10).dataOrThrow().data.map { it.priceDouble }
        assertEquals(byPriceDown.sortedDescending(), byPriceDown)
        assertEquals(listOf(pair.id), dynamic.queryQuotes(listOf(pair.id)).dataOrThrow().map { it.id })
    }

    @Test
    fun commonRepositoryReadsConfigFeeAndGas() = runBlocking {
        val common = CommonRepositoryImpl(db, api)
        assertTrue(common.syncConfig().dataOrThrow().agreement.startsWith(server.origin()))
        assertTrue(common.getTransFee(ADDRESS).dataOrThrow().feeTransfer.signum() > 0)
        // Only success is required from the gas tracker, not any particular value.
        assertTrue(common.getGasTracker() is Result.Success)
    }

    @Test
    fun l2BalancesAndRecordsOfTheSelectedAccount() = runBlocking {
        val accounts = AccountRepositoryImpl(db)
        // selected = true makes this the account whose balances the asset repository reads.
        accounts.saveAccount(Account.createEncrypted(KEY, 1L, "main", "password1", ADDRESS, "", selected = true))
        server.credit(ADDRESS, 1L, BigInteger.valueOf(5_000_000))
        val l2 = AssetRepositoryImpl(db, TimeHelperImpl(), tokens, api).getL2LayerBalance().dataOrThrow()
        val usdt = l2.balances.filterIsInstance<TokenBalance>().first { it.token.id == 1L }
        assertEquals(server.balance(ADDRESS, 1L), usdt.amount)
        val history = createTransRecordRetrofit(OkHttpClient()).create(TxHistoryApi::class.java)
        // Records come from a separate history Retrofit; page 0 of 10 for token 1 must hold
        // exactly one record, read from the first part of the returned pair.
        val records = TransRecordRepositoryImpl(accounts, history, ContextItemFactory(RuntimeEnvironment.getApplication()), tokens, db)
            .getTokenTransRecordViewItems(false, 1L, ADDRESS, 0, 10).dataOrThrow()
        assertEquals(1, records.first.size)
    }

    /**
     * Same construction as in tokensComeFromTheServerAndStayInTheDatabase, with a fresh instance
     * on each call.
     */
    private fun static() = TokenStaticRepositoryImpl(TokenStaticLocalRepository(db), TokenStaticRemoteRepository(api), db)

    companion object {
        // the key 1 and its address, which the stand-in's seed funds
        const val KEY = "0000000000000000000000000000000000000000000000000000000000000001"
        const val ADDRESS = "0x7e5f4552091a69125d5dfcb7b8c2659029395bdf"
    }
}
