package start

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Shadows.shadowOf

/** Screens started by other screens, as the system would start them. */
object Hosts {
    /** Starts the activity [from] asked for last and lets it settle. */
    fun next(from: Activity): Activity {
        val intent: Intent = shadowOf(from).nextStartedActivity ?: error("nothing started by ${from.javaClass.name}")
        return open(intent)
    }

    fun open(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Screens.build(type, intent)
        Screens.settle()
        return activity
    }

    /** The fragment a FragmentContainerActivity (or any fragment host) shows. */
    fun fragment(activity: Activity): Fragment = (activity as FragmentActivity).supportFragmentManager.fragments.first()
}

/** The shown view with [text] in any window, clicked where its click listener is (itself or a parent). */
fun clickText(text: String) {
    Screens.settle()
    val view = Screens.roots().firstNotNullOfOrNull { findText(it, text) } ?: error("no \"$text\" on screen: ${Screens.texts()}")
    var target: android.view.View = view
    while (!target.hasOnClickListeners() && target.parent is android.view.View) target = target.parent as android.view.View
    target.performClick()
    Screens.settle()
}

private fun findText(view: android.view.View, text: String): android.view.View? = when {
    !view.isShown -> null
    view is android.widget.TextView && view.text.toString() == text -> view
    view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
    else -> null
}

/** Lets the main looper run until [done] holds (network answers come from other threads), at most [ms]. */
fun settleUntil(ms: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out; on screen: ${Screens.texts()}" }
        Screens.settle()
    }
}

/** The shown view with [id] in the topmost window that has one. */
fun shownView(id: Int): android.view.View =
    Screens.roots().reversed().firstNotNullOfOrNull { root -> root.findViewById<android.view.View>(id)?.takeIf { it.isShown } }
        ?: error("no shown view ${id}; on screen: ${Screens.texts()}")

/** Waits for the app to start an activity of [type] (from any context) and returns its intent; others are skipped. */
fun awaitStarted(type: Class<*>, ms: Long = 15_000): android.content.Intent {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    var found: android.content.Intent? = null
    settleUntil(ms) {
        while (found == null) {
            val next = org.robolectric.Shadows.shadowOf(app).nextStartedActivity ?: break
            if (next.component?.className == type.name) found = next
        }
        found != null
    }
    return found!!
}
