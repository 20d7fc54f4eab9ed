package start

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.account.create.AccountCreator
import app.utils.dataOrThrow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.meltanor.common.database.Account
import org.meltanor.common.pages.home.MeltaNorHomeActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A test through the screens, with the API stand-in running. */
abstract class ScreenTest {
    @Before
    fun startStandIns() = Screens.startStandIns(false)

    @After
    fun stopStandIns() = Screens.stopStandIns()
}

/** Steps a user takes from one screen to the next: the activity a tap started, taps, typing, toasts. */
object Walk {
    /** The home screen as the launcher opens it, past the splash step. */
    fun home(): MeltaNorHomeActivity = (Screens.launch() as MeltaNorHomeActivity).also { shadowOf(it).nextStartedActivity }

    /** Puts an account in place through the app's own creator; [secret] is 12 words or a private key. */
    fun MeltaNorHomeActivity.account(name: String, secret: String, chainId: Long = 1L): Account = runBlocking {
        val creator = AccountCreator(accountRepo)
        val made = if (' ' in secret) creator.importMnemonic(chainId, name, "password1", secret.split(" "))
            else creator.importPrivateKey(chainId, name, "password1", secret)
        made.dataOrThrow().also { accountRepo.saveAccount(it) }
    }

    fun MeltaNorHomeActivity.current(): Account? = runBlocking { accountRepo.getCurrentAccount() }

    /** Builds the activity [from] started last (for a result or not) and lets it settle. */
    fun next(from: Activity): Activity {
        val forResult = shadowOf(from).peekNextStartedActivityForResult()
        val intent = shadowOf(from).nextStartedActivity!!
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Screens.build(type, intent)
        if (forResult != null) requestCodes[activity] = forResult.requestCode
        Screens.settle()
        return activity
    }

    private val requestCodes = java.util.WeakHashMap<Activity, Int>()

    /** Hands [child]'s result back to [parent], as the system does when [child] finishes. */
    fun back(child: Activity, parent: Activity) {
        shadowOf(parent).callOnActivityResult(requestCodes[child]!!, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        Screens.settle()
    }

    fun <T : View> Activity.v(id: Int): T = findViewById(id)

    fun Activity.tap(id: Int) {
        v<View>(id).performClick()
        Screens.settle()
    }

    fun Activity.type(id: Int, text: String) = v<EditText>(id).setText(text)

    /** The row views of [list], laid out. */
    fun rows(list: RecyclerView): List<RecyclerView.ViewHolder> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!! }
    }

    /** Taps row [position] of the list [list], laying it out first. */
    fun tapRow(list: RecyclerView, position: Int) {
        rows(list)
        clickable(list.findViewHolderForAdapterPosition(position)!!.itemView)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The view itself when it listens for taps, else its first descendant that does. */
    fun clickable(view: View): View? = if (view.hasOnClickListeners()) view
        else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }

    /** Lets time pass on the main looper (delays) until [done] holds, for at most [seconds]. */
    fun waitFor(seconds: Int = 5, done: () -> Boolean) {
        repeat(seconds * 5) {
            if (done()) return
            Thread.sleep(100)
            org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
    }

    /** Types [password] into the password prompt shown last and confirms it. */
    fun password(password: String) {
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        all(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText(password)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.settle()
    }

    /** [root] and every view under it. */
    fun all(root: View): List<View> = listOf(root) +
        ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(root: View): List<String> = all(root).filterIsInstance<android.widget.TextView>().map { it.text.toString() }

    /** The text of the toast shown last since the previous call, if any. */
    fun toast(): String? = ShadowToast.getTextOfLatestToast().also { ShadowToast.reset() }
}
