/*
 * Walks from home through settings and the account list to one account's detail screen, then opens
 * each area in turn on the same account. Each area asks for the password first, and a wrong one
 * must show the incorrect-password toast and start nothing. The password changes midway, so later
 * areas must accept the new one, and deleting the only account must leave the list empty.
 */
package app.account.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.create.AccountCreator
import app.utils.dataOrThrow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.walletv2.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.ScreenTest
import start.Screens
import start.Walk
import start.Walk.account
import start.Walk.tap
import start.Walk.type
import start.Walk.v

/** Settings -> account management -> an account: each area behind the password; the key shown imports back. */
@RunWith(RobolectricTestRunner::class)
class AccountDetailTest : ScreenTest() {
    @Test
    fun areasAskThePasswordThenShowWordsKeyChangeItAndDelete() {
        val words = "donor draw stereo river effort rice toward axis model provide cigar fee" // its key starts with a zero
        val home = Walk.home()
        val account = home.account("main", words)
        // Clears the popup that home shows before the tabs are switched.
        Screens.popup().dismiss()
        home.naviBottom.selectedItemId = R.id.tab_settings
        Screens.settle()
        home.tap(R.id.area_account_management)
        val list = Walk.next(home)
        // Row 0 is the only account, the one just added.
        Walk.tapRow(list.v(R.id.rv_accounts), 0)
        val detail = Walk.next(list)

        detail.tap(R.id.area_check_mnemonic)
        Walk.password("password2")
        assertEquals(detail.getString(R.string.password_incorrect), Walk.toast())
        assertNull(shadowOf(detail).peekNextStartedActivity())
        Walk.password("password1")
        assertTrue(Walk.texts(Walk.next(detail)).containsAll(words.split(" ")))

        detail.tap(R.id.area_change_password)
        Walk.password("password1")
        val change = Walk.next(detail)
        // The old password given is wrong on purpose, so the first confirm must be refused.
        change.type(R.id.et_origin_pwd, "password2"); change.type(R.id.et_pwd, "password3"); change.type(R.id.et_pwd_again, "password3")
        change.tap(R.id.btn_confirm)
        assertEquals(change.getString(R.string.password_incorrect), Walk.toast())
        change.type(R.id.et_origin_pwd, "password1")
        change.tap(R.id.btn_confirm)
        Walk.waitFor { change.isFinishing }
        Walk.back(change, detail)

        detail.tap(R.id.area_check_private_key)
        // password3 is now accepted, so the change took effect.
        Walk.password("password3")
        val key = Walk.next(detail).v<TextView>(R.id.tv_pk).text.toString()
        // The shown key, imported under another name, must give the same address, so its leading
        // zero survives both display and import.
        assertEquals(account.address, AccountCreator(home.accountRepo).importPrivateKey(1L, "back", "password1", key).dataOrThrow().address)

        detail.tap(R.id.area_delete_account)
        Walk.password("password3")
        Walk.waitFor { detail.isFinishing }
        assertTrue(detail.isFinishing)
        Screens.settle()
        // The only account was deleted, so the list has no rows.
        assertEquals(0, list.v<RecyclerView>(R.id.rv_accounts).adapter!!.itemCount)
    }
}
