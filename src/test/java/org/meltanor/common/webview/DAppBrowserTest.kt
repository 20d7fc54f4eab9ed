package org.meltanor.common.webview

import app.account.create.AccountCreator
import app.dialog.SignMessageDialog
import app.discovery.DiscoveryFragment
import app.utils.dataOrThrow
import java.math.BigInteger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.common.browser.web3.Web3View
import org.meltanor.common.pages.home.MeltaNorHomeActivity
import org.meltanor.walletv2.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.web3j.crypto.Keys
import org.web3j.crypto.Sign
import org.web3j.utils.Numeric
import start.Hosts
import start.PageEngine
import start.Screens
import start.settleUntil
import start.shownView

/** A page on this machine talks to the wallet through the DApp browser's bridge, as its script would. */
@RunWith(RobolectricTestRunner::class)
class DAppBrowserTest {
    @Before
    fun start() = Screens.startStandIns(true)

    @After
    fun stop() = Screens.stopStandIns()

    @Test
    fun pageGetsTheAddressASignatureAnEthCallAndASentTransaction() {
        val home = Screens.launch() as MeltaNorHomeActivity
        shadowOf(home).nextStartedActivity // the splash
        Screens.popup().dismiss()
        // The account is imported with AccountCreator and saved directly, without the import
        // screens.
        val account = AccountCreator(home.accountRepo).importMnemonic(1L, "main", "password1", WORDS.split(" ")).dataOrThrow()
        runBlocking { home.accountRepo.saveAccount(account) }
        val chain = Screens.chain!!
        chain.fund(account.address, BigInteger.TEN.pow(19), BigInteger.valueOf(7_000_000))
        home.naviBottom.selectedItemId = R.id.tab_discovery
        Screens.settle()
        val discovery = home.currentFragment as DiscoveryFragment
        settleUntil { discovery.areaRecommended.isShown }
        discovery.ivRecommended.performClick()
        var dapp: DAppActivity? = null
        // The wait ends once home has recorded the DApp start; dapp is set inside the wait.
        settleUntil { shadowOf(home).nextStartedActivity?.let { dapp = Hosts.open(it) as DAppActivity } != null }
        val view = dapp!!.findViewById<Web3View>(R.id.webview)
        PageEngine.load(view)
        assertEquals("DApp", dapp!!.titleView.text.toString())
        val page = shadowOf(view).getJavascriptInterface(Web3View.JS_INTERFACE) as Web3View.Bridge
        fun answer(id: Long): String {
            // Only the last evaluated script is seen, so each answer must be read before the next
            // request.
            settleUntil { shadowOf(view).lastEvaluatedJavascript?.startsWith("executeCallback($id,") == true }
            // The regex requires a null second argument and returns the quoted third one.
            return Regex("executeCallback\\($id, null, \"(.*)\"\\)").find(shadowOf(view).lastEvaluatedJavascript)!!.groupValues[1]
        }

        assertEquals(account.address, page.getAddress())
        val text = "Sign in to the DApp"
        // The message goes over the bridge as hex of its bytes, and the dialog must show it as
        // plain text.
        page.signPersonalMessage(1, Numeric.toHexString(text.toByteArray()))
        Screens.settle()
        assertTrue(text in Screens.texts())
        shownView(R.id.btn_confirm).performClick()
        val sig = Numeric.hexStringToByteArray(answer(1))
        val key = Sign.signedPrefixedMessageToKey(text.toByteArray(),
            Sign.SignatureData(sig[64], sig.copyOfRange(0, 32), sig.copyOfRange(32, 64)))
        assertEquals(account.address.lowercase(), "0x" + Keys.getAddress(key))

        // The call data is a four-byte selector followed by the account address as a zero-padded
        // 64-digit hex word.
        val balanceOf = "0x70a08231" + Numeric.toHexStringNoPrefixZeroPadded(Numeric.toBigInt(account.address), 64)
        page.ethCall(2, """{"to":"${chain.token()}","data":"$balanceOf"}""", "latest")
        // The result must equal the 7,000,000 token units funded above.
        assertEquals(BigInteger.valueOf(7_000_000), Numeric.toBigInt(answer(2)))

        val to = chain.accounts()[6]
        val before = chain.web3j().ethGetBalance(to, org.web3j.protocol.core.DefaultBlockParameterName.LATEST).send().balance
        // Only from, to and value are given. The answer is a hash whose receipt must succeed, and
        // the receiver must gain exactly 10^18 wei.
        page.signTransaction(3, """{"from":"${account.address}","to":"$to","value":"0xde0b6b3a7640000"}""")
        Screens.settle()
        shownView(R.id.btn_confirm).performClick()
        val hash = answer(3)
        assertTrue(chain.web3j().ethGetTransactionReceipt(hash).send().transactionReceipt.get().isStatusOK)
        assertEquals(before + BigInteger.TEN.pow(18),
            chain.web3j().ethGetBalance(to, org.web3j.protocol.core.DefaultBlockParameterName.LATEST).send().balance)

        // a sign dialog open when the browser is recreated closes, its callbacks not being saved with it
        page.signPersonalMessage(4, Numeric.toHexString(text.toByteArray()))
        Screens.settle()
        assertTrue(dapp!!.supportFragmentManager.fragments.any { it is SignMessageDialog })
        val again = Screens.recreate(dapp!!) as DAppActivity
        assertTrue(again.supportFragmentManager.fragments.none { it is SignMessageDialog })
    }

    companion object {
        const val WORDS = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"
    }
}
