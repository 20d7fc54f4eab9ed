/*
 * Builds the Room database and imports the mnemonic account before every test, while one local
 * chain node, started once for the class, serves all three tests. The tests cover key derivation,
 * then L1 reads, a token transfer and two deposits the API server picks up from the chain, then an
 * L2 transfer signed through MeltaNorTxWalletImpl. Every server a test starts is stopped in
 * finally.
 */
package app.account.create

import android.app.Application
import androidx.room.Room
import app.model.account.MeltaNorTxWalletImpl
import app.model.account.TransferTx
import app.network.api.MeltaNorApi
import app.repository.AccountRepositoryImpl
import app.upgrade.state.Result
import app.utils.createJsonRetrofit
import app.utils.dataOrThrow
import java.math.BigInteger
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.common.app.data.Token
import org.meltanor.common.database.Account
import org.meltanor.common.database.AppDatabase
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.web3j.crypto.Credentials
import org.web3j.tx.gas.StaticGasProvider
import standin.api.ApiStandIn
import standin.chain.LocalChain

/** Keys from a mnemonic, the L1 chain on the local node, and an L2 transfer on the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChainJobsTest {
    private lateinit var db: AppDatabase
    private lateinit var account: Account

    @Before
    fun importAccount() = runBlocking {
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "db_meltanor").build()
        // dataOrThrow makes a failed import fail the setup rather than leave account
        // uninitialized.
        account = AccountCreator(AccountRepositoryImpl(db)).importMnemonic(1L, "main", "password1", WORDS.split(" ")).dataOrThrow()
    }

    @Test
    fun mnemonicGivesTheBip44AddressAndAnL2KeyHash() {
        // Lowercased so that a mixed-case checksummed address still matches ADDRESS.
        assertEquals(ADDRESS, account.address.lowercase())
        // zkSync's crypto library's key hash; on aarch64, which that package has no build for, the stand-in's (stubs/native)
        val real = System.getProperty("os.arch") != "aarch64"
        assertEquals(if (real) "sync:8a9f715c882f1b691e9d9b1cbc6163caf3b3bb57" else "sync:00527a9a52f3a50eadd1d90489adb952a1c0ce5b", account.changedPubKeyHash)
    }

    @Test
    fun l1BalancesTransferAndDepositsGoThroughTheNode() {
        // TimeHelperImpl is the L1 client here: each call names the network and returns a Result
        // that dataOrThrow unwraps or throws on.
        val web3 = TimeHelperImpl()
        val eth = Token.eth().address
        // Gives ADDRESS 10^19 of ether and 1,000,000,000 of the chain's token, the two values the
        // next lines read back.
        chain.fund(ADDRESS, BigInteger.TEN.pow(19), BigInteger.valueOf(1_000_000_000))
        // Passing Token.eth()'s address reads the ether balance, as the expected 10^19 shows.
        assertEquals(BigInteger.TEN.pow(19), web3.callBalanceOf(ChainNetwork.MAINNET, ADDRESS, eth).dataOrThrow())
        assertEquals(BigInteger.valueOf(1_000_000_000), web3.callBalanceOf(ChainNetwork.MAINNET, ADDRESS, chain.token()).dataOrThrow())

        val me = Credentials.create(account.privateKey)
        // Every send below uses a fixed gas price of 20,000,000,000 and a gas limit of 300,000.
        val gas = StaticGasProvider(BigInteger.valueOf(20_000_000_000), BigInteger.valueOf(300_000))
        // The assertion below expects exactly the 5,000,000 sent, so this account must hold none
        // of the token beforehand.
        val to = chain.accounts()[5]
        web3.sendTokenTransaction(ChainNetwork.MAINNET, me, chain.token(), to, BigInteger.valueOf(5_000_000), gas).dataOrThrow()
        assertEquals(BigInteger.valueOf(5_000_000), web3.callBalanceOf(ChainNetwork.MAINNET, to, chain.token()).dataOrThrow())

        // Port 0 lets the server take any free port.
        val server = ApiStandIn.start(0)
        try {
            // Token id 1 on the server is mapped to the chain's token; token 0 is ether in the
            // balance checks below.
            server.setTokenAddress(1, chain.token())
            // Opened before ethBefore is read and the deposits are sent, so the two sends below
            // are the ones sync must report.
            val deposits = server.l1Deposits(chain.rpcUrl(), chain.mainContract())
            val ethBefore = server.balance(ADDRESS, 0)
            // The third argument picks the asset: ether's address deposits 10^18 of ether, and the
            // token's address deposits 100,000,000 of the token.
            web3.sendEtherTransaction(ChainNetwork.MAINNET, me, eth, BigInteger.TEN.pow(18), gas).dataOrThrow()
            web3.sendEtherTransaction(ChainNetwork.MAINNET, me, chain.token(), BigInteger.valueOf(100_000_000), gas).dataOrThrow()
            assertEquals(2, deposits.sync().size)
            // Ether is checked against ethBefore, and token 1 against exactly the 100,000,000
            // deposited; both checks come after sync.
            assertEquals(ethBefore + BigInteger.TEN.pow(18), server.balance(ADDRESS, 0))
            assertEquals(BigInteger.valueOf(100_000_000), server.balance(ADDRESS, 1))
            deposits.close()
        } finally {
            // Stopped even when an assertion fails, so later tests can start their own server.
            server.stop()
        }
    }

    @Test
    fun l2TransferIsSignedAndAcceptedByTheServer() = runBlocking {
        val server = ApiStandIn.start(0)
        try {
            // Set before the API client is built and cleared in finally, so later tests don't
            // reach this server.
            System.setProperty("meltanor.api.url", server.baseUrl())
            // The sender's 10^18 of ether exists only on the server, not on the chain.
            server.credit(ADDRESS, 0, BigInteger.TEN.pow(18))
            val api = createJsonRetrofit(OkHttpClient()).create(MeltaNorApi::class.java)
            val wallet = MeltaNorTxWalletImpl(AccountRepositoryImpl(db), TimeHelperImpl(), api)
            val to = "0x7e5f4552091a69125d5dfcb7b8c2659029395bdf"
            val before = server.balance(to, 0)
            val fee = BigInteger.TEN.pow(15)
            val result = wallet.submitTransfer(TransferTx(account, Token.eth(), to, BigInteger.TEN.pow(17), Token.eth(), fee))
            assertTrue(result.toString(), result is Result.Success)
            assertEquals(before + BigInteger.TEN.pow(17), server.balance(to, 0))
            // 10^18 − 10^17 − 10^15 leaves 899,000,000,000,000,000: the sender pays both amount
            // and fee, while to gains only the amount.
            assertEquals(BigInteger.TEN.pow(18) - BigInteger.TEN.pow(17) - fee, server.balance(ADDRESS, 0))
        } finally {
            System.clearProperty("meltanor.api.url")
            server.stop()
        }
    }

    companion object {
        const val WORDS = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"
        const val ADDRESS = "0x9858effd232b4033e47d90003d41ec34ecaeda94"
        /**
         * Shared by all tests, so chain balances carry over from one test to the next.
         */
        private lateinit var chain: LocalChain

        // the node's port and contract are the test settings in pom.xml (ChainNetwork reads them once)
        @BeforeClass
        @JvmStatic
        fun startChain() {
            // The port is the text after the last colon of the configured RPC URL, so a URL ending
            // in :8545 gives 8545.
            chain = LocalChain.start(System.getProperty(LocalChain.RPC_URL_PROPERTY).substringAfterLast(':').toInt())
        }

        @AfterClass
        @JvmStatic
        fun stopChain() = chain.stop()
    }
}
