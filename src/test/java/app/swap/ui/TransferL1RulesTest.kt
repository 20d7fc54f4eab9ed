/*
 * Checks the L1 transfer's refusals and a custom gas setting against a chain that funds the wallet
 * with exactly 1 ETH and no tokens. The nested refused helper sets an address and amount, clears
 * earlier toasts and commits, so null means every check passed and the confirm view opened. Custom
 * gas is set before the gas-dependent cases. The bad address comes last, after the send, because
 * any address change starts a fresh estimate.
 */
package app.swap.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.asset.AssetL1Fragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.walletv2.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import start.Screens
import start.TransferScreens
import java.math.BigInteger

/** The L1 transfer's refusals (address, amount, gas) and a custom gas price and limit reaching the node. */
@RunWith(RobolectricTestRunner::class)
class TransferL1RulesTest {
    @Before
    fun start() = Screens.startStandIns(true)

    @After
    fun stop() = Screens.stopStandIns()

    @Test
    fun refusalsAndCustomGas() {
        val chain = Screens.chain!!
        chain.fund(TransferScreens.ADDRESS, BigInteger.TEN.pow(18), BigInteger.ZERO)
        val (home, _) = TransferScreens.homeWithWallet()
        val l1 = home.currentFragment!!.childFragmentManager.fragments.filterIsInstance<AssetL1Fragment>().single()
        val screen = TransferScreens.open(home, l1.requireView().findViewById(R.id.area_transfer))
        val transfer = TransferScreens.fragment(screen) as TransferL1Fragment
        val to = chain.accounts()[5]
        transfer.etToAddress.setText(to)
        // Waits until the fee text shows an ETH amount, meaning an estimate for this receiver has
        // arrived.
        TransferScreens.await("gas estimate") { transfer.tvGas.text.endsWith("ETH") }
        fun refused(address: String, amount: String): String? {
            // each new address text starts a new gas estimate, which would replace the custom limit
            if (transfer.etToAddress.text.toString() != address) transfer.etToAddress.setText(address)
            transfer.etAmount.setText(amount)
            // Clearing first means a null result can only come from this commit producing no
            // toast.
            ShadowToast.reset()
            transfer.btnCommit.performClick()
            Screens.settle()
            return ShadowToast.getTextOfLatestToast()
        }
        // Empty text and "0" are both refused as a zero amount.
        assertEquals(screen.getString(R.string.amount_cannot_be_zero), refused(to, ""))
        assertEquals(screen.getString(R.string.amount_cannot_be_zero), refused(to, "0"))

        // custom gas: 55 gwei, limit 30000, a fee of 0.00165 ETH
        transfer.areaFee.performClick()
        Screens.settle()
        Screens.popup().contentView.findViewById<View>(R.id.tv_customize).performClick()
        val custom = Screens.popup().contentView
        custom.findViewById<EditText>(R.id.et_gas_price).setText("55")
        custom.findViewById<EditText>(R.id.et_gas_limit).setText("30000")
        custom.findViewById<View>(R.id.btn_confirm).performClick()
        Screens.settle()
        // 55 gwei × 30000 = 1,650,000 gwei = 0.00165 ETH, shown with no space before the unit.
        assertEquals("0.00165ETH", transfer.tvGas.text.toString())
        // 0.999 + 0.00165 = 1.00065 ETH, which exceeds the 1 ETH funded, so the gas check refuses.
        assertEquals(screen.getString(R.string.not_enough_gas), refused(to, "0.999"))

        // 0.5 + 0.00165 ETH fits, so no toast appears and the confirm view shows the same custom
        // fee.
        assertEquals(null, refused(to, "0.5"))
        assertEquals("0.00165ETH", transfer.confirmView.findViewById<TextView>(R.id.tv_gas).text.toString())
        transfer.confirmView.findViewById<View>(R.id.btn_confirm).performClick()
        Screens.settle()
        TransferScreens.enterPassword()
        TransferScreens.await("success popup") { "Submitted" in Screens.texts() }
        val web3 = chain.web3j()
        val block = web3.ethGetBlockByNumber(org.web3j.protocol.core.DefaultBlockParameterName.LATEST, true).send().block
        // The receiver is lowercased to match the node's to field, and single() requires exactly
        // one such transaction in the latest block.
        val tx = block.transactions.map { it.get() as org.web3j.protocol.core.methods.response.Transaction }.single { it.to == to.lowercase() }
        assertEquals(BigInteger.valueOf(55_000_000_000), tx.gasPrice)
        assertEquals(BigInteger.valueOf(30_000), tx.gas)
        // A four-hex-digit address is refused as malformed.
        assertEquals(screen.getString(R.string.please_input_correct_address), refused("0x1234", "0.5"))
    }
}
