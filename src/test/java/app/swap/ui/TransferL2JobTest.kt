package app.swap.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.asset.AssetL2Fragment
import j.a.a.b.feeselect.FeeSelectDialog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.walletv2.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import start.AssetScreens
import start.Screens
import start.TransferScreens
import start.TransferScreens.allViews
import java.math.BigInteger

/** L2 assets -> transfer: token, address, amount, fee token from the dialog, confirm, password, accepted by the API, the record's detail. */
@RunWith(RobolectricTestRunner::class)
class TransferL2JobTest {
    @Before
    fun start() = Screens.startStandIns(false)

    @After
    fun stop() = Screens.stopStandIns()

    @Test
    fun transferPaysTheFeeInTheChosenTokenAndBothBalancesChange() {
        val server = Screens.server
        server.credit(TransferScreens.ADDRESS, 0, BigInteger.TEN.pow(18))
        server.credit(TransferScreens.ADDRESS, 1, BigInteger.valueOf(100_000_000))
        val to = "0x7e5f4552091a69125d5dfcb7b8c2659029395bdf"
        // The receiver's balance is read first, so its gain can be checked whatever it held
        // before.
        val toBefore = server.balance(to, 1)
        val (home, _) = TransferScreens.homeWithWallet()
        val l2 = home.currentFragment!!.childFragmentManager.fragments.filterIsInstance<AssetL2Fragment>().single()
        val screen = TransferScreens.open(home, l2.requireView().findViewById(R.id.area_transfer))
        val transfer = TransferScreens.fragment(screen) as TransferL2Fragment

        TransferScreens.pick(transfer.requireView().findViewById(R.id.v_area_select_token), R.id.rv_items, "USDT")
        assertEquals("USDT", transfer.tvToken.text.toString())
        // The wallet's own address is typed first so the self-send refusal can be seen.
        transfer.etToAddress.setText(TransferScreens.ADDRESS)
        transfer.etAmount.setText("10")
        transfer.btnCommit.performClick()
        // The refusal toast may come late, so the test waits for any toast and then compares its
        // text.
        TransferScreens.await("refusal") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.cannot_send_to_yourself), ShadowToast.getTextOfLatestToast())

        transfer.areaFee.performClick()
        Screens.settle()
        // Unlike on the withdraw screen, this dialog sits in the transfer fragment's child
        // fragment manager.
        val dialog = transfer.childFragmentManager.fragments.filterIsInstance<FeeSelectDialog>().single()
        TransferScreens.pick(null, R.id.rv_tokens, "USDT", dialog.requireView())
        dialog.requireView().findViewById<View>(R.id.tv_ok).performClick()
        // The choice counts as made once the stored transaction settings report feeTokenId 1.
        TransferScreens.await("fee token stored") { runBlocking { transfer.viewModel.appStateRepo.observeTxSettings().data.first().feeTokenId } == 1L }

        transfer.etToAddress.setText(to)
        transfer.btnCommit.performClick()
        Screens.settle()
        // The label carries the toast present when the wait starts, so a refusal shows up in a
        // timeout message.
        TransferScreens.await("confirm popup; toast " + ShadowToast.getTextOfLatestToast()) { transfer.popuWindow.isShowing }
        transfer.confirmView.findViewById<View>(R.id.btn_confirm).performClick()
        Screens.settle()
        TransferScreens.enterPassword()
        TransferScreens.await("success popup; toast " + ShadowToast.getTextOfLatestToast()) { "Submitted" in Screens.texts() }
        assertEquals(toBefore + BigInteger.valueOf(10_000_000), server.balance(to, 1))
        // USDT falls by the amount plus a 0.5 USDT fee: 100,000,000 − 10,000,000 − 500,000 =
        // 89,500,000.
        assertEquals(BigInteger.valueOf(100_000_000 - 10_000_000 - 500_000), server.balance(TransferScreens.ADDRESS, 1))
        // ETH stays at 10^18 because the fee was paid in USDT.
        assertEquals(BigInteger.TEN.pow(18), server.balance(TransferScreens.ADDRESS, 0))
        Screens.popup().dismiss()
        val detail = AssetScreens.newestDetail(home, 1)
        // In the detail's texts each value follows its label.
        assertEquals(listOf("Send", to, "10 USDT"), listOf("Type", "To", "Amount").map { detail[detail.indexOf(it) + 1] })

        // a submission that fails after the password takes down the mask the prompt put up
        transfer.etToAddress.setText(to)
        transfer.etAmount.setText("10")
        transfer.btnCommit.performClick()
        TransferScreens.await("confirm popup again") { transfer.popuWindow.isShowing }
        transfer.confirmView.findViewById<View>(R.id.btn_confirm).performClick()
        Screens.settle()
        TransferScreens.failedSubmission { server.stop() }
        assertEquals(View.INVISIBLE, transfer.vMask.visibility)
    }
}
