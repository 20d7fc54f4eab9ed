/*
 * Opens a fixed web page for one of four link areas, chosen by the index given at construction.
 * Indices 0 and 1 pick one page when the locale's language starts with "zh" and another page
 * otherwise. Indices 2 and 3 always open the same page. Any other index does nothing, and each
 * branch casts the fragment argument to DiscoveryFragment.
 */
package app.discovery

import android.view.View
import org.meltanor.common.webview.MeltaNorWebActivity

class LinkClickListener(private val index: Int, private val fragment: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            DiscoveryFragment.defaultIndex -> MeltaNorWebActivity.start(
                (fragment as DiscoveryFragment).requireActivity(), if (fragment.localeManager.getLocale().language.startsWith("zh", true)) {
                    "https://exchange.example/zh/blog"
                } else {
                    "https://news.exchange-blog.example"
                }
            )
            1 -> MeltaNorWebActivity.start(
                (fragment as DiscoveryFragment).requireActivity(), if (fragment.localeManager.getLocale().language.startsWith("zh", true)) {
                    "https://v2.exchange-info.example/zh"
                } else {
                    "https://v2.exchange-info.example/en"
                }
            )
            2 -> MeltaNorWebActivity.start(
                (fragment as DiscoveryFragment).requireActivity(),
                "https://forum.exchange.example/"
            )
            3 -> MeltaNorWebActivity.start(
                (fragment as DiscoveryFragment).requireActivity(),
                "https://wiki.exchange.example/"
            )
        }
    }
}
