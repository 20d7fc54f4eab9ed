package app.addtoken.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.common.pages.home.MeltaNorHomeActivity
import org.meltanor.common.webview.MeltaNorWebActivity
import org.meltanor.walletv2.R
import org.meltanor.walletv2.app.MeltaNorApplicationCN
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Hosts
import start.Screens
import start.clickText
import start.settleUntil

/** The settings tab and the pages its rows open. */
@RunWith(RobolectricTestRunner::class)
class SettingsTabTest {
    /**
     * Both fields are set in start before each test and shared by the helper and the tests.
     */
    private lateinit var home: MeltaNorHomeActivity
    private lateinit var settings: MaskedFragment

    @Before
    fun start() {
        Screens.startStandIns(false)
        home = Screens.launch() as MeltaNorHomeActivity
        // nextStartedActivity pops the queued intent, so later reads in the tests see only what
        // their own clicks start.
        shadowOf(home).nextStartedActivity // the splash
        Screens.popup().dismiss()
        home.naviBottom.selectedItemId = R.id.tab_settings
        Screens.settle()
        settings = home.currentFragment as MaskedFragment
    }

    @After
    fun stop() = Screens.stopStandIns()

    /**
     * Hosts.fragment returns Any, so callers check the page type with is.
     */
    private fun openRow(id: Int): Any {
        settings.requireView().findViewById<View>(id).performClick()
        return Hosts.fragment(Hosts.next(home))
    }

    @Test
    fun rowsOpenAccountManagementHelpAndAboutUs() {
        assertTrue(openRow(R.id.area_account_management) is AccountManagementFragment)
        assertTrue(openRow(R.id.area_help_feedback) is HelpFeedbackFragment)
        assertTrue(openRow(R.id.area_about_us) is AboutUsFragment)
    }

    @Test
    fun chineseIsStoredRestartsHomeAndHoldsAfterARestart() {
        settings.requireView().findViewById<View>(R.id.area_language).performClick()
        // The visible mask shows the language popup is up before a choice is clicked.
        assertEquals(View.VISIBLE, settings.vMask.visibility)
        clickText("中文")
        assertEquals("zh", runBlocking { home.appStateRepo.settingsStore.data.first().language })
        // Choosing a language stores zh in the settings data store and restarts the home activity
        // with FLAG_ACTIVITY_CLEAR_TASK, which clears the old task.
        val restart = shadowOf(home).nextStartedActivity
        assertEquals(MeltaNorHomeActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The activity built from the restart intent resolves resources in the stored language:
        // plain strings, menu titles and layout text alike.
        val again = Hosts.open(restart) as MeltaNorHomeActivity
        assertEquals("语言", again.getString(R.string.language))
        // the labels of the layouts too: a bottom tab and a settings row
        assertEquals("设置", again.naviBottom.menu.findItem(R.id.tab_settings).title.toString())
        again.naviBottom.selectedItemId = R.id.tab_settings
        Screens.settle()
        assertEquals("账户管理", again.findViewById<TextView>(R.id.area_account_management).text.toString())

        // a new start of the application reads the choice back
        val app = MeltaNorApplicationCN()
        // attachBaseContext is protected, so reflection calls it on a new application object. The
        // string read afterwards shows that object takes up the stored choice when its base
        // context is attached.
        val attach = android.content.ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
        attach.isAccessible = true
        attach.invoke(app, RuntimeEnvironment.getApplication().baseContext)
        assertEquals("已是最新版本", app.getString(R.string.no_updates))
    }

    @Test
    fun helpCopiesTheMailWikiOpensTheWebPageAndCommunityAnOutsideLink() {
        settings.requireView().findViewById<View>(R.id.area_help_feedback).performClick()
        val help = Hosts.next(home)
        // Tapping the mail text puts it on the clipboard instead of starting an activity.
        clickText("support@exampledex.example")
        val clip = (help.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("support@exampledex.example", clip.getItemAt(0).text)

        clickText("Wiki")
        val wiki = shadowOf(help).nextStartedActivity
        assertEquals(MeltaNorWebActivity::class.java.name, wiki.component!!.className)
        // The wiki row opens the in-app web activity, and the page arrives as the url extra.
        assertEquals("https://wiki.exampledex.example/", wiki.getStringExtra("url"))

        // no app answers the link: the in-app page; with one: the outside app
        clickText("Telegram")
        // With nothing registered to view the link, the tap falls back to the in-app page, read
        // here from the url extra.
        assertEquals("https://t.me/exampledexofficial", shadowOf(help).nextStartedActivity.getStringExtra("url"))
        val viewer = android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "org.telegram"; name = "Main" }
        }
        val view = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://t.me/exampledexofficial"))
        // Registering a resolver for the same ACTION_VIEW intent makes the package manager report
        // an outside app. The next tap then starts a view intent that carries the link as its
        // data.
        shadowOf(help.packageManager).addResolveInfoForIntent(view, viewer)
        clickText("Telegram")
        val outside = shadowOf(help).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals("https://t.me/exampledexofficial", outside.dataString)
    }

    @Test
    fun aboutUsOpensTheAgreementFromTheConfigAndOffersTheUpgrade() {
        settings.requireView().findViewById<View>(R.id.area_about_us).performClick()
        val about = Hosts.next(home)
        about.findViewById<View>(R.id.area_terms_of_service).performClick()
        var page: Intent? = null
        // The agreement address comes from config fetched from the server, so the test waits for
        // the page instead of reading at once. Because nextStartedActivity pops, the intent is
        // captured as soon as it appears.
        settleUntil { shadowOf(about).nextStartedActivity?.also { page = it } != null }
        assertEquals(Screens.server.origin() + "/pages/agreement.html", page!!.getStringExtra("url"))

        about.findViewById<View>(R.id.area_verion_code).performClick()
        // The upgrade dialog shows the version name and the notes returned by the server.
        settleUntil { "MeltaNor 2.1.0" in Screens.texts() }
        assertTrue("Faster quotes and a new records page." in Screens.texts())
    }

    @Test
    fun aboutUsTellsANetworkFailureFromNoUpdates() {
        settings.requireView().findViewById<View>(R.id.area_about_us).performClick()
        val about = Hosts.next(home)
        Screens.server.stop()
        // Port 0 lets the system pick a free port, so the origin the app was given no longer
        // answers. The update check must then report a network error, not no updates.
        Screens.server = standin.api.ApiStandIn.start(0) // elsewhere: the app's API is gone
        about.findViewById<View>(R.id.area_verion_code).performClick()
        settleUntil { org.robolectric.shadows.ShadowToast.getLatestToast() != null }
        assertEquals(about.getString(R.string.network_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
