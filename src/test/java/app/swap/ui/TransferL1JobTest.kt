package app.swap.ui

import android.app.Activity
import android.content.Intent
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.asset.AssetL1Fragment
import com.king.zxing.CameraScan
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.walletv2.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.Screens
import start.TransferScreens
import java.math.BigInteger

/** L1 assets -> transfer: token, scanned address, fast gas, confirm, password, sent to the node. */
@RunWith(RobolectricTestRunner::class)
class TransferL1JobTest {
    @Before
    fun start() = Screens.startStandIns(true)

    @After
    fun stop() = Screens.stopStandIns()

    @Test
    fun tokenTransferGoesToTheNodeAfterConfirmAndPassword() {
        val chain = Screens.chain!!
        Screens.server.setTokenAddress(1, chain.token())
        // Funds 10^19 wei of ETH and 100,000,000 token base units, which is 100 USDT at the six
        // decimals the checks below use.
        chain.fund(TransferScreens.ADDRESS, BigInteger.TEN.pow(19), BigInteger.valueOf(100_000_000))
        val (home, account) = TransferScreens.homeWithWallet()
        val assets = home.currentFragment!!.childFragmentManager.fragments
        val l1 = assets.filterIsInstance<AssetL1Fragment>().single()
        val screen = TransferScreens.open(home, l1.requireView().findViewById(R.id.area_transfer))
        val transfer = TransferScreens.fragment(screen) as TransferL1Fragment

        // The chain's sixth account receives the tokens.
        val to = chain.accounts()[5]
        transfer.ivScan.performClick()
        val scan = shadowOf(screen).nextStartedActivityForResult
        // The scan icon starts an activity for a result. The test answers that request with
        // RESULT_OK and the address under CameraScan.SCAN_RESULT.
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra(CameraScan.SCAN_RESULT, to))
        transfer.vAreaSelectToken.performClick()
        Screens.settle()
        val rows = Screens.popup().contentView.findViewById<RecyclerView>(R.id.rv_items)
        // The popup's list is measured and laid out by hand so getChildAt finds its rows to click.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { (it.findViewById<android.widget.TextView>(R.id.tv_title)).text.startsWith("USDT") }.performClick()
        Screens.settle()
        assertEquals("USDT", transfer.tvCoin.text.toString())
        assertEquals(to, transfer.etToAddress.text.toString())

        // 101 is more than the 100 tokens funded, so commit is refused with a toast.
        transfer.etAmount.setText("101")
        transfer.btnCommit.performClick()
        assertEquals(screen.getString(R.string.insufficient_balance), ShadowToast.getTextOfLatestToast())

        transfer.areaFee.performClick()
        Screens.settle()
        // Picks the fast gas option, which the gas price check below depends on.
        Screens.popup().contentView.findViewById<RadioButton>(R.id.rb_fast).isChecked = true
        Screens.popup().contentView.findViewById<android.view.View>(R.id.btn_confirm).performClick()
        Screens.settle()
        transfer.etAmount.setText("12.5")
        transfer.btnCommit.performClick()
        Screens.settle()
        transfer.confirmView.findViewById<android.view.View>(R.id.btn_confirm).performClick()
        Screens.settle()
        TransferScreens.enterPassword()
        TransferScreens.await("success popup") { "Submitted" in Screens.texts() }

        // 12.5 tokens at six decimals is 12,500,000 base units.
        assertEquals(BigInteger.valueOf(12_500_000), web3TokenBalance(to))
        // The record stored for this account and token supplies the transaction hash to look up on
        // the chain.
        val record = runBlocking { transfer.viewModel.transRecordRepo.getL1Records(account, transfer.viewModel.l1Balance.value!!.balance.token) }
        val tx = chain.web3j().ethGetTransactionByHash(record.single().txHash).send().transaction.get()
        // The fast option must have produced a gas price of 4 × 10^10 wei.
        assertEquals(BigInteger.valueOf(40_000_000_000), tx.gasPrice)

        // a submission that fails after the password takes down the mask the prompt put up
        Screens.popup().dismiss()
        transfer.etToAddress.setText(to)
        transfer.etAmount.setText("1")
        transfer.btnCommit.performClick()
        Screens.settle()
        transfer.confirmView.findViewById<android.view.View>(R.id.btn_confirm).performClick()
        Screens.settle()
        TransferScreens.failedSubmission { chain.stop() }
        assertEquals(android.view.View.INVISIBLE, transfer.vMask.visibility)
    }

    private fun web3TokenBalance(owner: String): BigInteger {
        val fn = org.web3j.abi.datatypes.Function("balanceOf", listOf(org.web3j.abi.datatypes.Address(owner)), listOf())
        // Builds an eth_call of balanceOf(owner) on the chain's token contract. Reading it at the
        // latest block sees the transfer just sent.
        val call = org.web3j.protocol.core.methods.request.Transaction.createEthCallTransaction(owner, Screens.chain!!.token(), org.web3j.abi.FunctionEncoder.encode(fn))
        // The call's hex result is read as one unsigned big integer.
        return org.web3j.utils.Numeric.toBigInt(Screens.chain!!.web3j().ethCall(call, org.web3j.protocol.core.DefaultBlockParameterName.LATEST).send().value)
    }
}
