package app.upgrade

import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.common.activity.ApkInstallActivity
import org.meltanor.common.pages.home.MeltaNorHomeActivity
import org.meltanor.walletv2.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowApplication
import standin.api.ApiStandIn
import start.Screens
import start.awaitStarted
import start.settleUntil
import start.shownView

/** The upgrade home asks the API for at start, with the stand-in's download. */
@RunWith(RobolectricTestRunner::class)
class UpgradeTest {
    private val offer = "MeltaNor 2.1.0"

    @After
    fun stop() = Screens.stopStandIns()

    /** The downloaded file is the stand-in's package for the offered version. */
    private fun assertPackage(path: String) {
        ZipFile(File(path)).use { zip ->
            val text = zip.getInputStream(zip.getEntry("META-INF/stand-in.txt")).reader().readText()
            assertTrue(text, "version 2.1.0" in text)
        }
    }

    @Test
    fun optionalUpgradeIsPutOffForItsPeriodThenAcceptedAndDownloadedByTheWorker() {
        // the app runs in its own (default) process, named as a device names it: WorkManager runs work there
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().packageName)
        Screens.startStandIns(false)
        val home = Screens.launch() as MeltaNorHomeActivity
        // the create-or-import popup has a cancel of its own and may open after the dialog: close it first
        settleUntil { offer in Screens.texts() && "Create or import a wallet" in Screens.texts() }
        Screens.popup().dismiss()
        shownView(R.id.tv_cancel).performClick()
        fun stored() = runBlocking { home.appStateRepo.settingsStore.data.first().apkUpgradePromptRecord }
        settleUntil { stored() != null }
        val record = stored()!!
        // Version 2.1.0 is stored as code 210.
        assertEquals(210, record.code)

        val asked = Screens.server.requestHeaders("upgrade")
        Screens.launch()
        settleUntil { Screens.server.requestHeaders("upgrade") !== asked }
        // Extra settling gives the answer time to reach the screen, so the missing offer is not
        // just a late response.
        repeat(3) { Screens.settle() }
        assertFalse(offer in Screens.texts())

        // the period is over
        runBlocking {
            home.appStateRepo.settingsStore.updateData {
                // 4 * 86_400_000 ms is four days; moving the stored timestamp back by that much
                // puts the prompt past its put-off period.
                it.copy(apkUpgradePromptRecord = record.copy(timestamp = record.timestamp - 4 * 86_400_000L))
            }
        }
        Screens.launch()
        settleUntil { offer in Screens.texts() }
        shownView(R.id.tv_confirm).performClick()
        val install = awaitStarted(ApkInstallActivity::class.java)
        assertPackage(install.getStringExtra("apk_path")!!)
    }

    @Test
    fun forcedUpgradeDownloadsWithProgressThenInstalls() {
        // The seed is a temporary copy of the usual seed with only the force flag flipped.
        val seed = File.createTempFile("seed", ".json")
        seed.writeText(File("stubs/server/seed.json").readText()
            .replace("\"force\": false", "\"force\": true"))
        Screens.server = ApiStandIn.start(0, seed.toPath())
        System.setProperty("meltanor.api.url", Screens.server.baseUrl())
        Screens.launch()
        settleUntil { offer in Screens.texts() }
        // A forced offer hides its cancel button.
        assertFalse(shownView(R.id.tv_confirm).rootView.findViewById<android.view.View>(R.id.tv_cancel).isShown)
        shownView(R.id.tv_confirm).performClick()
        settleUntil { "100%" in Screens.texts() }
        shownView(R.id.tv_install).performClick()
        assertPackage(awaitStarted(ApkInstallActivity::class.java).getStringExtra("apk_path")!!)
    }
}
