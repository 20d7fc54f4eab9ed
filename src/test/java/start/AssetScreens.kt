/*
 * Builds on Screens to reach the home activity's asset tab. home() launches the app and dismisses
 * the first popup. addAccount imports a fixed mnemonic through AccountCreator and the activity's
 * accountRepo, then polls until the L1 fragment shows a dollar balance. waitFor is the shared
 * polling loop: it moves the main looper's clock and sleeps so that work on other threads can post
 * back. open, newestDetail and rows use it to go from a list row to the page the row starts and
 * then to that page's detail. texts walks a view tree and collects only what is shown.
 */
package start

import android.app.Activity
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.account.create.AccountCreator
import app.asset.AssetContainerFragment
import app.asset.AssetL1Fragment
import app.asset.AssetL2Fragment
import app.di.AppComponent
import app.utils.dataOrThrow
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import dagger.hilt.internal.GeneratedComponentManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.meltanor.common.database.Account
import org.meltanor.common.pages.home.MeltaNorHomeActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The home tab's asset screens, with an account put in place through the app's own repository. */
object AssetScreens {
    const val ADDRESS = "0x9858effd232b4033e47d90003d41ec34ecaeda94"

    /** Starts the app and closes the create prompt it shows without an account. */
    fun home() = (Screens.launch() as MeltaNorHomeActivity).also { Screens.popup().dismiss() }

    /** Saves (selects) the mnemonic's account (ADDRESS) with the given added tokens and waits for the L1 total. */
    fun addAccount(home: MeltaNorHomeActivity, vararg tokens: Long): Account = runBlocking {
        // repeat(11) leaves a trailing space, so appending "about" gives twelve words with single
        // spaces between them, and split(" ") turns them into exactly twelve entries.
        val words = "abandon ".repeat(11) + "about"
        // The import uses chain id 1, the name "main" and the password "password1". dataOrThrow
        // unwraps the import result before it is saved.
        home.accountRepo.saveAccount(AccountCreator(home.accountRepo).importMnemonic(1L, "main", "password1", words.split(" ")).dataOrThrow())
        // Each token id goes to the current account, which the save above is expected to have set;
        // getCurrentAccount()!! throws if no account is current.
        tokens.forEach { home.accountRepo.addToken(home.accountRepo.getCurrentAccount()!!, it) }
        // The account is read again after the additions, so the result is what the repository
        // holds now rather than the imported object.
        home.accountRepo.getCurrentAccount()!!
    }.also { waitFor { l1(home).tvBalance.text.startsWith("$") } }

    /**
     * Returns (activity, account). The spread passes the token ids on unchanged, so
     * homeWithAccount() with no ids saves only the account.
     */
    fun homeWithAccount(vararg tokens: Long) = home().let { it to addAccount(it, *tokens) }

    /**
     * The cast throws ClassCastException unless the home activity's current fragment is the asset
     * container.
     */
    private fun children(home: MeltaNorHomeActivity) = (home.currentFragment as AssetContainerFragment).childFragmentManager.fragments
    /**
     * single() throws when the container holds no AssetL1Fragment or more than one; the same holds
     * for l2 below.
     */
    fun l1(home: MeltaNorHomeActivity) = children(home).filterIsInstance<AssetL1Fragment>().single()
    fun l2(home: MeltaNorHomeActivity) = children(home).filterIsInstance<AssetL2Fragment>().single()

    /** Lets the main looper (and its clock) run until [done] holds, at most ~10 s. */
    fun waitFor(done: () -> Boolean) {
        // 100 rounds of 100 ms of looper time plus a 100 ms sleep give about 10 s on the looper
        // clock and 10 s of wall time. On timeout the function returns silently, so the caller's
        // next step is where the failure shows.
        repeat(100) {
            // This runs the main-looper tasks due within the next 100 ms and moves the looper
            // clock forward, so posted delays fire.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // The check comes after each idle, never before the first, so even a condition that
            // already holds costs one step.
            if (done()) return
            // The real sleep gives coroutines on background threads time to post their results to
            // the main looper.
            Thread.sleep(100)
        }
    }

    /** The app's record repository, from its singleton component. */
    fun transRecords(home: MeltaNorHomeActivity) =
        AppComponent.provideTokenRepository((home.application as GeneratedComponentManager<*>).generatedComponent() as AppComponent)

    /** Pulls [layout] down: runs the refresh listener the screen set on it, as a pull does. */
    fun pull(layout: SmartRefreshLayout) {
        // The listener is read by reflection. If the screen never set one, the field is null and
        // the cast below throws.
        val field = SmartRefreshLayout::class.java.getDeclaredField("mRefreshListener").apply { isAccessible = true }
        (field.get(layout) as OnRefreshListener).onRefresh(layout)
    }

    /** Clicks [view] and builds the activity the click started (after the app's own coroutines). */
    fun open(from: Activity, view: View): FragmentActivity {
        // The empty loop drains intents started earlier, so the wait below sees only what this
        // click starts.
        while (shadowOf(from).nextStartedActivity != null) Unit
        view.performClick()
        var intent: android.content.Intent? = null
        // The app may start the activity from a coroutine after the click, so this polls for up to
        // about 10 s. If nothing is started, intent!! below throws.
        waitFor { intent = shadowOf(from).nextStartedActivity; intent != null }
        // asSubclass throws ClassCastException if the started class is not a FragmentActivity.
        val type = Class.forName(intent!!.component!!.className).asSubclass(FragmentActivity::class.java)
        // setup() takes the activity through create, start, postCreate, resume and visible;
        // Screens.settle then lets its first posted work run.
        return Robolectric.buildActivity(type, intent).setup().get().also { Screens.settle() }
    }

    /** Opens the records of L2 row [row] and their newest record; the detail's texts once its status shows. */
    fun newestDetail(home: MeltaNorHomeActivity, row: Int): List<String> {
        // Waits until the adapter holds more than row items; for example, row 0 needs at least
        // one. Without that, getChildAt below would give null.
        waitFor { (l2(home).rvAssets.adapter?.itemCount ?: 0) > row }
        // rows(it) lays the list out first, because its page gives it no height and it would
        // otherwise have no child views to click.
        val page = open(home, l2(home).rvAssets.also { rows(it) }.getChildAt(row))
        val list = page.findViewById<RecyclerView>(org.meltanor.walletv2.R.id.rv_records)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // After layout, child 0 is the top row, which is taken as the newest record. The decor
        // view holds every text of the detail window.
        val detail = open(page, list.also { rows(it) }.getChildAt(0)).window.decorView
        // texts returns whole TextView strings, so this waits for a view whose text is exactly
        // "Status", not one that merely contains it.
        waitFor { "Status" in texts(detail) }
        return texts(detail)
    }

    /** Lays [list] out on a phone-sized area (its page leaves it no height here) and gives each row's texts. */
    fun rows(list: RecyclerView): List<List<String>> {
        // EXACTLY specs force 1080 x 1920 whatever the layout params ask for, and only the rows
        // that fit in 1920 px get views.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // childCount counts the laid-out child views, not the adapter's items, so a long list is
        // cut off at what fits.
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    /** The texts shown in [view]. */
    fun texts(view: View): List<String> = when {
        // isShown is false unless this view and every ancestor are VISIBLE, so a hidden subtree
        // adds nothing.
        !view.isShown -> emptyList()
        // Blank texts are dropped. Buttons and EditTexts are TextViews too, so their text is
        // collected.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        // The walk is depth-first in child order, which matches the on-screen reading order only
        // as far as the view order does.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
