package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.PopupWindow
import android.widget.TextView
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.api.ApiStandIn
import standin.chain.LocalChain

/** The app as a user starts it (the manifest's application and launcher), with the stand-ins, and what its windows show. */
object Screens {
    lateinit var server: ApiStandIn
    var chain: LocalChain? = null

    /** The API stand-in, pointed at by the app's setting, and the node on the port the test settings give. */
    fun startStandIns(withChain: Boolean) {
        server = ApiStandIn.start(0)
        System.setProperty("meltanor.api.url", server.baseUrl())
        if (withChain) chain = LocalChain.start(System.getProperty(LocalChain.RPC_URL_PROPERTY).substringAfterLast(':').toInt())
    }

    fun stopStandIns() {
        chain?.stop()
        chain = null
        server.stop()
        System.clearProperty("meltanor.api.url")
    }

    /** Starts the launcher activity the manifest names and lets the main looper settle. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = build(type, intent)
        settle()
        return activity
    }

    private val controllers = java.util.WeakHashMap<Activity, ActivityController<out Activity>>()

    /** Builds and sets up an activity of [type] for [intent], keeping its controller for [recreate]. */
    fun <T : Activity> build(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().also { controllers[it.get()] = it }.get()

    /** Recreates [activity] from its saved state, as a rotation or a restored process does; the new one, settled. */
    fun recreate(activity: Activity): Activity = controllers.getValue(activity).recreate().get().also { settle() }

    fun settle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The popup window shown last (the app's popups are PopupWindows). */
    fun popup(): PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /** Every window's root view, bottom first: the activities', then popups and dialogs. */
    fun roots(): List<View> = WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.map { g.getRootView(it) } }

    fun texts(): List<String> = roots().flatMap { texts(it) }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Draws every window where it stands into one PNG. */
    fun shot(file: File) {
        val windows = roots()
        val base = windows.first()
        val bitmap = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (root in windows) {
            val params = root.layoutParams as? WindowManager.LayoutParams
            val top = when ((params?.gravity ?: 0) and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.BOTTOM -> base.height - root.height
                Gravity.CENTER_VERTICAL -> (base.height - root.height) / 2
                else -> params?.y ?: 0
            }
            canvas.save()
            canvas.translate(0f, top.toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
