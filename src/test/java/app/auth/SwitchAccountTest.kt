/*
 * Checks that the account popups on the home, swap and discovery tabs share one current account.
 * The test creates two accounts, with the second ending up current, then calls switch on each tab.
 * switch opens the popup, checks that both accounts are listed and only the expected one is
 * marked, picks another when asked and waits until the activity reports it current. Each call
 * expects the mark from the previous call's pick, so a stale mark on any tab fails.
 */
package app.auth

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.ImportWalletTest.Companion.KEY
import app.account.ui.ImportWalletTest.Companion.WORDS
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.common.pages.home.MeltaNorHomeActivity
import org.meltanor.walletv2.R
import org.robolectric.RobolectricTestRunner
import start.ScreenTest
import start.Screens
import start.Walk
import start.Walk.account
import start.Walk.current

/** The account popup of the assets, swap and discovery screens. */
@RunWith(RobolectricTestRunner::class)
class SwitchAccountTest : ScreenTest() {
    private lateinit var home: MeltaNorHomeActivity

    /** Opens the popup of the [tab] screen, checks the accounts and the mark on [marked], then picks [pick]. */
    private fun switch(tab: Int, marked: String, pick: String?) {
        home.naviBottom.selectedItemId = tab
        Screens.settle()
        home.currentFragment!!.requireView().findViewById<View>(R.id.iv_settings).performClick()
        Screens.settle()
        val list = Screens.popup().contentView.findViewById<RecyclerView>(R.id.rv_accounts)
        val rows = Walk.rows(list).map { it as AccountSelectAdapter.AccountViewHolder }
        assertEquals(setOf("first", "second"), rows.map { it.nameView.text.toString() }.toSet())
        // Exactly one row may show its check view, and its name must be marked.
        assertEquals(listOf(marked), rows.filter { it.checkView.visibility == View.VISIBLE }.map { it.nameView.text.toString() })
        if (pick != null) {
            Walk.tapRow(list, rows.indexOfFirst { it.nameView.text.toString() == pick })
            // The switch takes effect asynchronously, so the test waits for the current account's
            // name to change.
            Walk.waitFor { home.current()!!.name == pick }
            assertEquals(pick, home.current()!!.name)
        }
        // Dismissing and settling leave no popup behind for the next tab's Screens.popup call.
        Screens.popup().dismiss()
        Screens.settle()
    }

    @Test
    fun pickedAccountBecomesCurrentOnEveryScreen() {
        home = Walk.home()
        home.account("first", WORDS)
        home.account("second", KEY)
        Screens.popup().dismiss()
        // second is marked at first because the account created last is current.
        switch(R.id.tab_home, "second", "first")
        switch(R.id.tab_swap, "first", "second")
        switch(R.id.tab_discovery, "second", "first")
        // A null pick only checks the mark without switching.
        switch(R.id.tab_home, "first", null)
    }
}
