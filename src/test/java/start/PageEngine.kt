/*
 * A test calls load after it asks the WebView to load a URL. load fetches that URL with
 * java.net.URL on the calling thread, so the URL must be reachable, such as the API server's
 * origin, and a failed read throws.
 */
package start

import android.webkit.WebView
import java.net.URL
import org.robolectric.Shadows.shadowOf

/**
 * The browser engine's side of a WebView under Robolectric, which loads nothing: fetches the page
 * the view was last asked to load (a page on this machine), enters it in the view's history and
 * reports its title to the view's chrome client, as the engine does.
 */
object PageEngine {
    fun load(view: WebView): String {
        // This is null if the view was never asked to load anything, and URL(null) then throws.
        val url = shadowOf(view).lastLoadedUrl
        val html = URL(url).readText()
        shadowOf(view).pushEntryToHistory(url)
        // The match is non-greedy and stops at line ends: the first title on one line is taken,
        // and a title split across lines or absent gives null.
        val title = Regex("<title>(.*?)</title>").find(html)?.groupValues?.get(1)
        shadowOf(view).webChromeClient?.onReceivedTitle(view, title)
        return html
    }
}
