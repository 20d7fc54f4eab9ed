/*
 * Checks that account management lists only the accounts of the selected chain, and that adding
 * one leads to import setup. Three accounts are created, the third on chain id 3, so tapping the
 * Ethereum icon must show only the first two. Tapping add shows a mask behind the popup. Choosing
 * row 1 hides the mask and starts a fragment host whose only fragment is a PasswordSetupFragment
 * with type TYPE_IMPORT.
 */
package app.addtoken.ui

import android.view.View
import app.account.ui.ImportWalletTest.Companion.KEY
import app.account.ui.ImportWalletTest.Companion.WORDS
import app.account.ui.PasswordSetupFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.common.activity.FragmentContainerActivity
import org.meltanor.walletv2.R
import org.robolectric.RobolectricTestRunner
import start.ScreenTest
import start.Screens
import start.Walk
import start.Walk.account
import start.Walk.tap
import start.Walk.v

/** Settings -> account management: the chain's accounts, and add. */
@RunWith(RobolectricTestRunner::class)
class AccountListTest : ScreenTest() {
    @Test
    fun listsTheChainsAccountsAndAddOffersCreateOrImport() {
        val home = Walk.home()
        home.account("first", WORDS)
        home.account("second", KEY)
        // A 64 hex character key on chain 3; its absence from the list is what shows the filtering
        // by chain.
        home.account("ropsten", "11".repeat(32), chainId = 3L)
        Screens.popup().dismiss()
        home.naviBottom.selectedItemId = R.id.tab_settings
        Screens.settle()
        home.tap(R.id.area_account_management)
        val list = Walk.next(home)
        list.tap(R.id.iv_ethereum)
        // Walk.rows yields view holders, and comparing as a set ignores display order.
        val names = Walk.rows(list.v(R.id.rv_accounts)).map { (it as AccountAdapter.AccountViewHolder).nameText.text.toString() }
        assertEquals(setOf("first", "second"), names.toSet())

        list.tap(R.id.iv_add)
        assertEquals(View.VISIBLE, list.v<View>(R.id.v_mask).visibility)
        Walk.tapRow(Screens.popup().contentView.findViewById(R.id.rv_items), 1)
        // The mask goes back to INVISIBLE, not GONE, once a row is chosen.
        assertEquals(View.INVISIBLE, list.v<View>(R.id.v_mask).visibility)
        val setup = (Walk.next(list) as FragmentContainerActivity).supportFragmentManager.fragments.single() as PasswordSetupFragment
        assertEquals(PasswordSetupFragment.TYPE_IMPORT, setup.requireArguments().getInt("type"))
    }
}
