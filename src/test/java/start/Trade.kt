/*
 * Gets to the swap tab with a private-key account and supplies the helpers those tests share. open
 * launches the home activity, imports and saves the account through the app's repository, selects
 * the swap bottom-navigation item and returns the container fragment; page then picks a child
 * fragment by type. Trade.settle sleeps 100 ms and then moves the main looper's clock by 100 ms
 * per step. until, click, enterPassword, drag and opened all end with it or loop on it. The
 * top-level functions lay out lists and walk view trees to read or drive what is shown.
 */
package start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.account.create.AccountCreator
import app.swap.fragment.TransContainerFragment
import app.utils.dataOrThrow
import kotlinx.coroutines.runBlocking
import org.meltanor.common.pages.home.MeltaNorHomeActivity
import org.meltanor.walletv2.R

/** The trade tab with the stand-in's seeded account (private key 1) as the current account. */
object Trade {
    const val ADDRESS = "0x7e5f4552091a69125d5dfcb7b8c2659029395bdf"
    const val PASSWORD = "password1"

    fun open(): TransContainerFragment {
        val home = Screens.launch() as MeltaNorHomeActivity
        // Any exception from reading or dismissing the popup is swallowed, so open carries on when
        // no create prompt appeared.
        runCatching { Screens.popup().dismiss() }
        runBlocking {
            // The key is 64 hex digits, 63 zeros and then a 1. dataOrThrow unwraps the import
            // result before it is saved.
            val account = AccountCreator(home.accountRepo).importPrivateKey(1L, "main", PASSWORD, "0".repeat(63) + "1").dataOrThrow()
            home.accountRepo.saveAccount(account)
        }
        // Lets the save's effects reach the screens before the tab changes.
        Screens.settle()
        // Setting selectedItemId runs the bottom bar's selection listener as a tap would.
        home.naviBottom.selectedItemId = R.id.tab_swap
        Screens.settle()
        // Throws ClassCastException if the selection did not make the swap container current.
        return home.currentFragment as TransContainerFragment
    }

    /**
     * reified keeps T at run time for the filter, and first() throws NoSuchElementException when
     * no attached child is a T.
     */
    inline fun <reified T : Fragment> page(container: Fragment): T =
        container.childFragmentManager.fragments.filterIsInstance<T>().first()

    /** Lets the IO work and the main looper run, its clock moving on (the app's delays on Main). */
    fun settle(steps: Int = 5) = repeat(steps) {
        // Sleeping before idling means results posted from IO threads during the sleep run in the
        // same step. The default 5 steps take about 0.5 s of wall time and 0.5 s of looper time.
        Thread.sleep(100)
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    /** Waits (looper and IO) until the condition holds. */
    fun until(what: String = "condition", seconds: Int = 10, ok: () -> Boolean) {
        // Each round is a default settle of about 0.5 s, so seconds * 2 rounds come to roughly the
        // given seconds; for example, 10 gives 20 rounds.
        repeat(seconds * 2) {
            if (ok()) return
            settle()
        }
        // One last check after the final settle; on failure it reports what is on screen.
        check(ok()) { "timed out waiting for $what; on screen: ${Screens.texts()}" }
    }

    /**
     * Throws NullPointerException when no view under view has this id.
     */
    fun text(view: View, id: Int): String = view.findViewById<TextView>(id).text.toString()

    fun click(view: View, id: Int) {
        // performClick calls the listener whether or not the view is laid out, shown or enabled.
        view.findViewById<View>(id).performClick()
        settle()
    }
}

/** Rows of the RecyclerView in the popup shown last, laid out. */
fun popupRows(): List<View> = rows(allViews(Screens.popup().contentView).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first())

/** The rows of a list, laid out tall enough to hold them all. */
fun rows(rv: androidx.recyclerview.widget.RecyclerView): List<View> {
    // The width is exactly 1080 and the height at most 4000, so the list takes the height its rows
    // need up to 4000 px.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
    rv.layout(0, 0, 1080, rv.measuredHeight)
    // Only shown child views count; rows beyond 4000 px get no view and are not returned.
    return (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.isShown }
}

/**
 * Pre-order: the group itself comes first, then each child's subtree in order.
 */
fun allViews(view: View): List<View> =
    if (view is ViewGroup) listOf(view) + (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else listOf(view)

/**
 * Takes the texts of visible, non-blank TextViews in tree order, checking isShown view by view.
 */
fun textsOf(view: View): List<String> = allViews(view).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.filter { it.isNotBlank() }

/** Types the password into the prompt (an AlertDialog) and confirms it. */
fun enterPassword(password: String = Trade.PASSWORD) {
    // The cast throws unless the latest dialog is an appcompat AlertDialog.
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
    // The password goes into the first EditText in the dialog's tree.
    allViews(dialog.window!!.decorView).filterIsInstance<android.widget.EditText>().first().setText(password)
    dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
    Trade.settle()
}

/** Focuses an input and types into it as a user does. */
fun type(root: View, id: Int, text: String) {
    val input = root.findViewById<android.widget.EditText>(id)
    // requestFocus may return false, for example for a view that cannot take focus; the text is
    // set anyway.
    input.requestFocus()
    input.setText(text)
    Screens.settle()
}

/** Drags a seek bar to [progress] as a user does (tracking touch). */
fun drag(bar: android.widget.SeekBar, progress: Int) {
    // Focus is cleared first, so a focused input's focus-loss handling runs before the bar moves.
    bar.rootView.findFocus()?.clearFocus()
    // Setting progress in code calls onProgressChanged with fromUser false. Wrapping the change in
    // start and stop tracking reaches the code that reacts only to those callbacks.
    val listener = org.robolectric.Shadows.shadowOf(bar).onSeekBarChangeListener
    listener.onStartTrackingTouch(bar)
    bar.progress = progress
    listener.onStopTrackingTouch(bar)
    Trade.settle()
}

/** The activity the given one started last, created and shown. */
fun opened(from: Activity): androidx.fragment.app.FragmentActivity {
    // A platform type: if nothing was started, intent is null and the component access below
    // throws.
    val intent = org.robolectric.Shadows.shadowOf(from).nextStartedActivity
    // asSubclass throws ClassCastException for an activity that is not a FragmentActivity.
    val type = Class.forName(intent.component!!.className).asSubclass(androidx.fragment.app.FragmentActivity::class.java)
    val activity = org.robolectric.Robolectric.buildActivity(type, intent).setup().get()
    Trade.settle()
    return activity
}

/**
 * Reads without clearing, unlike Walk.toast, so an earlier toast is still returned to later calls.
 */
fun toast(): String? = org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
