/*
 * Drives the wallet import flow under Robolectric and checks its refusals and its result.
 * importScreen goes from the home prompt through the name and password screen and the import
 * choice to the chosen import screen, and keeps those three screens in steps. enter fills the
 * shared text field, ticks the agreement and taps import, returning any toast, so a test can try
 * several wrong inputs on one screen before the right one. imported then checks that the result
 * travelled back and returns the current account's address. importScreen must run before enter or
 * imported, because the lateinit fields are set only there.
 */
package app.account.ui

import android.app.Activity
import android.widget.CheckBox
import android.widget.TextView
import app.ui.MessageDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.common.activity.FragmentContainerActivity
import org.meltanor.common.pages.home.MeltaNorHomeActivity
import org.meltanor.walletv2.R
import org.robolectric.RobolectricTestRunner
import start.ScreenTest
import start.Screens
import start.Walk
import start.Walk.current
import start.Walk.tap
import start.Walk.type
import start.Walk.v

/** Import a wallet from the home screen's prompt, by mnemonic or by private key. */
@RunWith(RobolectricTestRunner::class)
class ImportWalletTest : ScreenTest() {
    private lateinit var home: MeltaNorHomeActivity
    /**
     * The password, choice and import screens in the order they were opened; imported()
     * destructures exactly these three.
     */
    private lateinit var steps: List<Activity>

    /** Home -> import row -> name and password -> import choice -> the screen behind [button]. */
    private fun importScreen(button: Int): Activity {
        home = Walk.home()
        // Row index 1 of the prompt's list is the import entry, and the same password goes into
        // both password fields.
        Walk.tapRow(Screens.popup().contentView.findViewById(R.id.rv_items), 1)
        val pwd = Walk.next(home)
        pwd.type(R.id.et_name, "imported"); pwd.type(R.id.et_pwd, "password1"); pwd.type(R.id.et_pwd_again, "password1")
        pwd.tap(R.id.btn_confirm)
        val choice = Walk.next(pwd)
        choice.tap(button)
        val screen = Walk.next(choice)
        steps = listOf(pwd, choice, screen)
        return screen
    }

    /** Enters [text], agrees and taps import; the toast shown, if any. */
    private fun enter(screen: Activity, text: String): String? {
        // The mnemonic screen and the private key screen both take their input in et_mnemonics, so
        // this one helper serves both tests.
        screen.type(R.id.et_mnemonics, text)
        screen.v<CheckBox>(R.id.cb_read_agreement).isChecked = true
        screen.tap(R.id.btn_import_now)
        return Walk.toast()
    }

    /** The import screen closed, its result reached the earlier steps, and the account is current. */
    private fun imported(): String {
        val (pwd, choice, screen) = steps
        // The import screen may not finish at once, so the code waits before handing its result
        // back one screen at a time, newest first.
        Walk.waitFor { screen.isFinishing }
        Walk.back(screen, choice)
        Walk.back(choice, pwd)
        assertTrue(pwd.isFinishing)
        // The account must carry the name typed in importScreen. The address is lowercased because
        // the expected constants are all lowercase.
        val account = home.current()!!
        assertEquals("imported", account.name)
        return account.address.lowercase()
    }

    @Test
    fun mnemonicOfTwelveKnownWordsImportsItsAddress() {
        val screen = importScreen(R.id.btn_import_from_mnemonic)
        assertTrue(screen is FragmentContainerActivity && screen.supportFragmentManager.fragments.single() is ImportFromMnemonicFragment)
        // Dropping the first word leaves eleven words, which is refused for the count.
        assertEquals(screen.getString(R.string.the_number_of_mnemonic_words_must_be_12), enter(screen, WORDS.substringAfter(" ")))
        // With twelve words and the first one misspelled, the message names the misspelled word.
        assertEquals(String.format(screen.getString(R.string.is_not_valid_mnemonic), "abandonn"), enter(screen, "abandonn " + WORDS.substringAfter(" ")))
        // All twelve words are known, since the last "about" becomes another "abandon", yet
        // creating the wallet still fails.
        assertEquals(screen.getString(R.string.wallet_create_fail), enter(screen, WORDS.replace("about", "abandon")))
        // A newline separates words just as a space does, so the twelfth word is read as
        // "abandonn" and named.
        assertEquals(String.format(screen.getString(R.string.is_not_valid_mnemonic), "abandonn"), enter(screen, WORDS.replace(" about", "\nabandonn")))
        enter(screen, WORDS)
        assertEquals(MNEMONIC_ADDRESS, imported())
    }

    @Test
    fun privateKeyOfSixtyFourHexImportsItsAddress() {
        val screen = importScreen(R.id.btn_import_from_private_key)
        assertTrue((screen as FragmentContainerActivity).supportFragmentManager.fragments.single() is ImportFromPrivateKeyFragment)
        // The first input is one hex digit short at 63 characters. The second is full length but
        // starts with a non-hex character. Both get the same refusal.
        for (wrong in listOf(KEY.drop(1), "g" + KEY.drop(1))) {
            assertEquals(screen.getString(R.string.please_import_correct_private_key), enter(screen, wrong))
        }
        enter(screen, KEY)
        assertEquals(KEY_ADDRESS, imported())
    }

    @Test
    fun theImportedMessageKeepsItsTextWhenTheScreenIsRecreated() {
        val screen = importScreen(R.id.btn_import_from_private_key)
        enter(screen, KEY)
        // After recreation the success dialog must exist exactly once, nested in a fragment's
        // child manager, and still show the success text.
        val again = Screens.recreate(screen) as FragmentContainerActivity
        val dialog = again.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<MessageDialog>().single()
        assertEquals(again.getString(R.string.wallet_import_success), dialog.requireView().findViewById<TextView>(R.id.tv_success).text.toString())
    }

    companion object {
        /**
         * Both addresses are lower case so they compare directly with imported()'s lowercased
         * result.
         */
        const val WORDS = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"
        const val MNEMONIC_ADDRESS = "0x9858effd232b4033e47d90003d41ec34ecaeda94"
        const val KEY = "4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318"
        const val KEY_ADDRESS = "0x2c7536e3605d9c16a7a3d7b1898e529396a65c23"
    }
}
