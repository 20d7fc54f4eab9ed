package app.pages.withdraw

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.asset.AssetL2Fragment
import androidx.fragment.app.FragmentActivity
import j.a.a.b.feeselect.FeeSelectDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.walletv2.R
import org.robolectric.RobolectricTestRunner
import start.AssetScreens
import start.Screens
import start.TransferScreens
import java.math.BigInteger

/** L2 assets -> withdraw: own address by default, a fee token picked on the screen, a typed receiver, amount, confirm, password, the record's detail. */
@RunWith(RobolectricTestRunner::class)
class WithdrawJobTest {
    @Before
    fun start() = Screens.startStandIns(false)

    @After
    fun stop() = Screens.stopStandIns()

    @Test
    fun withdrawGoesToTheTypedReceiverAndTakesAmountPlusFee() {
        val server = Screens.server
        // Credits 1 ETH (10^18) as token 0 and 100 USDT as token 1, at six decimals.
        server.credit(TransferScreens.ADDRESS, 0, BigInteger.TEN.pow(18))
        server.credit(TransferScreens.ADDRESS, 1, BigInteger.valueOf(100_000_000))
        val (home, _) = TransferScreens.homeWithWallet()
        val l2 = home.currentFragment!!.childFragmentManager.fragments.filterIsInstance<AssetL2Fragment>().single()
        val screen = TransferScreens.open(home, l2.requireView().findViewById(R.id.area_withdraw))
        val withdraw = TransferScreens.fragment(screen) as WithdrawFragment
        val address = withdraw.requireView().findViewById<EditText>(R.id.et_to_address)
        TransferScreens.await("own address and fee") { address.text.toString() == TransferScreens.ADDRESS && withdraw.feeText.text.isNotEmpty() }
        withdraw.requireView().findViewById<View>(R.id.area_fee).performClick()
        Screens.settle()
        // The fee dialog is found in the withdraw fragment's parent fragment manager.
        val dialog = withdraw.parentFragmentManager.fragments.filterIsInstance<FeeSelectDialog>().single()
        TransferScreens.pick(null, R.id.rv_tokens, "USDT", dialog.requireView())
        dialog.requireView().findViewById<View>(R.id.tv_ok).performClick()
        // The fee token counts as switched once the view model's withdraw state holds token id 1,
        // the USDT credited above.
        TransferScreens.await("fee in USDT") { withdraw.viewModel.withdrawState.value?.fee?.token?.id == 1L }

        val to = "0x7e5f4552091a69125d5dfcb7b8c2659029395bdf"
        address.setText(to)
        withdraw.amountInput.setText("0.1")
        withdraw.withdrawButton.performClick()
        TransferScreens.await("confirm popup") { withdraw.popupWindowLazy.isInitialized() && withdraw.popupWindowLazy.value.isShowing }
        // The confirm popup must show the typed receiver, not the own address filled in by
        // default.
        assertEquals(to, withdraw.confirmView.findViewById<TextView>(R.id.tv_receiver).text.toString())
        withdraw.confirmView.findViewById<View>(R.id.btn_confirm).performClick()
        Screens.settle()
        TransferScreens.enterPassword()
        TransferScreens.await("success popup") { "Submitted" in Screens.texts() }
        // ETH falls only by the amount, 10^18 − 10^17, because the fee is paid in USDT.
        assertEquals(BigInteger.TEN.pow(18) - BigInteger.TEN.pow(17), server.balance(TransferScreens.ADDRESS, 0))
        // USDT falls only by the fee: 2,500,000 base units, which is 2.5 USDT at six decimals.
        assertEquals(BigInteger.valueOf(100_000_000 - 2_500_000), server.balance(TransferScreens.ADDRESS, 1))
        Screens.popup().dismiss()
        val detail = AssetScreens.newestDetail(home, 0)
        // In the detail's texts each value follows its label, so the entry after "Receiver" and
        // after "Amount" is read.
        assertEquals(listOf(to, "0.1 ETH"), listOf(detail[detail.indexOf("Receiver") + 1], detail[detail.indexOf("Amount") + 1]))

        // a submission that fails after the password takes down the mask the prompt put up
        address.setText(to)
        withdraw.amountInput.setText("0.1")
        withdraw.withdrawButton.performClick()
        TransferScreens.await("confirm popup again") { withdraw.popupWindowLazy.value.isShowing }
        withdraw.confirmView.findViewById<View>(R.id.btn_confirm).performClick()
        Screens.settle()
        TransferScreens.failedSubmission { server.stop() }
        assertEquals(View.INVISIBLE, withdraw.vMask.visibility)
    }

    @Test
    fun aFeeDialogOpenWhenTheScreenIsRecreatedCloses() {
        Screens.server.credit(TransferScreens.ADDRESS, 0, BigInteger.TEN.pow(18))
        val (home, _) = TransferScreens.homeWithWallet()
        val l2 = home.currentFragment!!.childFragmentManager.fragments.filterIsInstance<AssetL2Fragment>().single()
        val screen = TransferScreens.open(home, l2.requireView().findViewById(R.id.area_withdraw))
        val withdraw = TransferScreens.fragment(screen) as WithdrawFragment
        TransferScreens.await("fee") { withdraw.feeText.text.isNotEmpty() }
        withdraw.requireView().findViewById<View>(R.id.area_fee).performClick()
        Screens.settle()
        // Exactly one fee dialog is open before recreation, and none is present after it.
        assertEquals(1, screen.supportFragmentManager.fragments.count { it is FeeSelectDialog })
        val again = Screens.recreate(screen) as FragmentActivity
        assertEquals(0, again.supportFragmentManager.fragments.count { it is FeeSelectDialog })
    }
}
