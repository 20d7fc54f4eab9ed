/*
 * Drives the create flow from home's first-run popup. It goes through the name and password form
 * with its refusals, word generation with the agreement gate, and the word-order check, then walks
 * the results back to home. It ends by checking what was stored for the current account and that
 * the account picker shows it as selected.
 */
package app.account.ui

import android.view.View
import android.widget.CheckBox
import app.auth.AccountSelectAdapter
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.common.webview.MeltaNorWebActivity
import org.meltanor.walletv2.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.ScreenTest
import start.Screens
import start.Walk
import start.Walk.current
import start.Walk.tap
import start.Walk.type
import start.Walk.v

/** Create a wallet from the home screen's prompt through name, words and their check. */
@RunWith(RobolectricTestRunner::class)
class CreateWalletTest : ScreenTest() {
    @Test
    fun createdWalletIsSavedEncryptedSelectedAndShownOnHome() {
        val home = Walk.home()
        // Row 0 of the popup starts creation; row 1 starts import, as ImportWalletTest uses.
        Walk.tapRow(Screens.popup().contentView.findViewById(R.id.rv_items), 0)
        val pwd = Walk.next(home)
        // Each case must yield its toast, checked in the order blank name, empty password,
        // mismatch, length: "short1" has 6 characters and is refused, while the 9 of "password1"
        // pass.
        val refusals = listOf(listOf("", "password1", "password1") to R.string.wallet_name_cannot_be_blank,
            listOf("mine", "", "") to R.string.password_cannot_be_empty,
            listOf("mine", "password1", "password2") to R.string.password_two_times_not_equal,
            listOf("mine", "short1", "short1") to R.string.password_too_short)
        for ((entries, message) in refusals) {
            pwd.type(R.id.et_name, entries[0]); pwd.type(R.id.et_pwd, entries[1]); pwd.type(R.id.et_pwd_again, entries[2])
            pwd.tap(R.id.btn_confirm)
            assertEquals(pwd.getString(message), Walk.toast())
        }
        // The name field still holds "mine" from the last case, so only the passwords are retyped.
        pwd.type(R.id.et_pwd, "password1"); pwd.type(R.id.et_pwd_again, "password1")
        pwd.tap(R.id.btn_confirm)

        val gen = Walk.next(pwd)
        val grid = gen.v<RecyclerView>(R.id.rv_mnemonic)
        val first = (grid.adapter as MnemonicAdapter).mnemonics
        gen.tap(R.id.btn_regenerate)
        val words = (grid.adapter as MnemonicAdapter).mnemonics
        assertEquals(12, words.size)
        // Regenerating must replace the words, and the list kept is the second one.
        assertNotEquals(first, words)
        gen.tap(R.id.btn_next)
        // Next is refused until the agreement box is checked.
        assertEquals(gen.getString(R.string.please_read_agreement_first), Walk.toast())
        gen.tap(R.id.tv_agreement)
        val page = shadowOf(gen).nextStartedActivity
        assertEquals(MeltaNorWebActivity::class.java.name, page.component!!.className)
        // The agreement opens in the web activity at /pages/agreement.html on the test server's
        // base URL.
        assertEquals(java.net.URI(Screens.server.baseUrl()).resolve("/pages/agreement.html").toString(), page.getStringExtra("url"))
        gen.v<CheckBox>(R.id.cb_read_agreement).isChecked = true
        gen.tap(R.id.btn_next)

        val check = Walk.next(gen)
        val pool = check.v<RecyclerView>(R.id.rv_mnemonic_backup)
        val picked = check.v<RecyclerView>(R.id.rv_mnemonic)
        fun pick(word: String) = Walk.tapRow(pool, (pool.adapter as MnemonicCandidateAdapter).items.indexOf(word))
        words.take(11).forEach(::pick)
        check.tap(R.id.btn_next)
        assertEquals(check.getString(R.string.please_finish_mnemonic_input), Walk.toast())
        // Tapping the first picked word eleven times returns each one to the pool for the next
        // try.
        repeat(11) { Walk.tapRow(picked, 0) }
        words.reversed().forEach(::pick)
        check.tap(R.id.btn_next)
        assertEquals(check.getString(R.string.mnemonic_verify_failed), Walk.toast())
        repeat(12) { Walk.tapRow(picked, 0) }
        words.forEach(::pick)
        check.tap(R.id.btn_next)
        Walk.waitFor { check.isFinishing }
        // If the screen does not close, the toast becomes the failure message.
        assertTrue(Walk.toast(), check.isFinishing)

        Walk.back(check, gen)
        Walk.back(gen, pwd)
        assertTrue(pwd.isFinishing)
        val saved = home.current()!!
        assertEquals("mine", saved.name)
        assertEquals(words.joinToString(" "), saved.mnemonics)
        // The stored encrypted mnemonic must not contain the first word in plain text, and the
        // stored key must differ from the plain one.
        assertFalse(saved.encryptedMnemonics.contains(words[0]) || saved.encryptedPrivateKey == saved.privateKey)
        home.currentFragment!!.requireView().findViewById<View>(R.id.iv_settings).performClick()
        Screens.settle()
        val rows = Walk.rows(Screens.popup().contentView.findViewById(R.id.rv_accounts)).map { it as AccountSelectAdapter.AccountViewHolder }
        // The account picker lists exactly one row, mine, with its check mark visible.
        assertEquals(listOf("mine" to View.VISIBLE), rows.map { it.nameView.text.toString() to it.checkView.visibility })
    }
}
