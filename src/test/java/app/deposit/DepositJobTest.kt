package app.deposit

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.asset.AssetL2Fragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.walletv2.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.api.L1Deposits
import start.Screens
import start.TransferScreens
import java.math.BigInteger

/** L2 assets -> deposit -> from L1: ETH, then an ERC20 (approved first); the node's contract takes both and the L2 balances grow. */
@RunWith(RobolectricTestRunner::class)
class DepositJobTest {
    @Before
    fun start() = Screens.startStandIns(true)

    @After
    fun stop() = Screens.stopStandIns()

    @Test
    fun ethAndTokenDepositsReachTheContractAndTheL2Balances() {
        val chain = Screens.chain!!
        val server = Screens.server
        server.setTokenAddress(1, chain.token())
        // Funds 10^19 wei of ETH and 100,000,000 token base units. The checks below imply six
        // decimals, so the token amount is 100 USDT.
        chain.fund(TransferScreens.ADDRESS, BigInteger.TEN.pow(19), BigInteger.valueOf(100_000_000))
        val deposits = server.l1Deposits(chain.rpcUrl(), chain.mainContract())
        val (home, _) = TransferScreens.homeWithWallet()
        val l2 = home.currentFragment!!.childFragmentManager.fragments.filterIsInstance<AssetL2Fragment>().single()
        l2.requireView().findViewById<View>(R.id.area_deposit).performClick()
        Screens.settle()
        TransferScreens.pick(null, R.id.rv_items, home.getString(R.string.deposit_from_l1_to_l2), Screens.popup().contentView)
        // The popup row only records the started intent. The test builds that activity itself from
        // the intent's class name.
        val intent = shadowOf(home).nextStartedActivity
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(FragmentActivity::class.java), intent).setup().get()
        Screens.settle()
        val deposit = TransferScreens.fragment(screen) as DepositFragment

        deposit(deposit, "1.5", deposits)
        // 1.5 ETH at 18 decimals is 15 × 10^17, held under token id 0 on the server.
        assertEquals(BigInteger.valueOf(15).multiply(BigInteger.TEN.pow(17)), server.balance(TransferScreens.ADDRESS, 0))
        // The success popup from the first deposit is closed before the token is picked.
        Screens.popup().dismiss()
        TransferScreens.pick(deposit.requireView().findViewById(R.id.area_token_select), R.id.rv_items, "USDT")
        // Waiting for both the symbol and the balance avoids submitting while the ETH balance is
        // still shown.
        TransferScreens.await("USDT balance") { deposit.tvToken.text.toString() == "USDT" && deposit.tvBalance.text.contains("100") }
        deposit(deposit, "20", deposits)
        // 20 USDT at six decimals is 20,000,000 base units.
        assertEquals(BigInteger.valueOf(20_000_000), server.balance(TransferScreens.ADDRESS, 1))
        deposits.close()

        // a submission that fails after the password takes down the mask the prompt put up
        Screens.popup().dismiss()
        deposit.etAmount.setText("1")
        deposit.btnDeposit.performClick()
        TransferScreens.await("confirm popup again") { deposit.depositPopupWindow.isShowing }
        deposit.confirmView.findViewById<View>(R.id.btn_confirm).performClick()
        Screens.settle()
        TransferScreens.failedSubmission { chain.stop() }
        assertEquals(View.INVISIBLE, deposit.vMask.visibility)
    }

    private fun deposit(deposit: DepositFragment, amount: String, deposits: L1Deposits) {
        TransferScreens.await("gas") { deposit.tvGas.text.contains("ETH") }
        deposit.etAmount.setText(amount)
        deposit.btnDeposit.performClick()
        // The && keeps depositPopupWindow from being read until the lazy popup exists.
        TransferScreens.await("confirm popup") { deposit.popupWindowLazy.isInitialized() && deposit.depositPopupWindow.isShowing }
        deposit.confirmView.findViewById<View>(R.id.btn_confirm).performClick()
        Screens.settle()
        TransferScreens.enterPassword()
        // Success is not checked until the handle's sync returns a deposit from the contract.
        TransferScreens.await("deposit on the node") { deposits.sync().isNotEmpty() }
        TransferScreens.await("success popup") { "Submitted" in Screens.texts() }
    }
}
