package start

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.account.create.AccountCreator
import app.utils.dataOrThrow
import kotlinx.coroutines.runBlocking
import org.meltanor.common.database.Account
import org.meltanor.common.pages.home.MeltaNorHomeActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A wallet in place and the screens a transfer job walks through. */
object TransferScreens {
    const val WORDS = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"
    const val ADDRESS = "0x9858effd232b4033e47d90003d41ec34ecaeda94"
    const val PASSWORD = "password1"

    /** The home screen with the mnemonic wallet imported and selected through the app's own repository. */
    fun homeWithWallet(): Pair<MeltaNorHomeActivity, Account> {
        val home = Screens.launch() as MeltaNorHomeActivity
        Screens.popup().dismiss()
        val account = AccountCreator(home.accountRepo).importMnemonic(1L, "main", PASSWORD, WORDS.split(" ")).dataOrThrow()
        runBlocking { home.accountRepo.saveAccount(account) }
        Screens.settle()
        return home to account
    }

    /** Clicks [view] and starts the activity the click asked for (the screens open in FragmentContainerActivity). */
    fun open(from: Activity, view: View): FragmentActivity {
        view.performClick()
        Screens.settle()
        val intent: Intent = shadowOf(from).nextStartedActivity
        val activity = Screens.build(Class.forName(intent.component!!.className).asSubclass(FragmentActivity::class.java), intent)
        Screens.settle()
        return activity
    }

    fun fragment(activity: FragmentActivity): Fragment = activity.supportFragmentManager.fragments.first()

    /** Types the password into the prompt shown last and confirms it. */
    fun enterPassword(password: String = PASSWORD) {
        // the loading dialog may have opened over it
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }
        dialog.window!!.decorView.allViews().filterIsInstance<android.widget.EditText>().first().setText(password)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Screens.settle()
    }

    /** Confirms the password once [stop] has taken a stand-in down, and waits for the failure's toast. */
    fun failedSubmission(stop: () -> Unit) {
        val toasts = org.robolectric.shadows.ShadowToast.shownToastCount()
        stop()
        enterPassword()
        await("the failure's toast") { org.robolectric.shadows.ShadowToast.shownToastCount() > toasts }
    }

    fun View.allViews(): List<View> = if (this is android.view.ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).allViews() } else listOf(this)

    /** Clicks [area] (if given), then the row of list [listId] whose text starts with [text], in [root] or the popup shown last. */
    fun pick(area: View?, listId: Int, text: String, root: View? = null) {
        area?.performClick()
        Screens.settle()
        val list = (root ?: Screens.popup().contentView).findViewById<androidx.recyclerview.widget.RecyclerView>(listId)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        (0 until list.childCount).map { list.getChildAt(it) }.first { row ->
            row.allViews().any { it is android.widget.TextView && it.text.startsWith(text) }
        }.performClick()
        Screens.settle()
    }

    /** Waits (letting the main looper run) until [done] holds, for work on the node or the API stand-in. */
    fun await(what: String, done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            Screens.settle()
            // the app's delays run on the main looper's clock
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        }
        throw AssertionError("timed out: $what; toast ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}; screen: ${Screens.texts()}")
    }
}
