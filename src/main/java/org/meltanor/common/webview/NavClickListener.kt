package org.meltanor.common.webview

import android.view.View

/**
 * Action 0 navigates back in the web view or closes the page, action 1 closes the page.
 */
class NavClickListener(
    private val action: Int,
    private val target: Any,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // An action other than 0 or 1 does nothing on click.
        when (action) {
            0 -> {
                // Both actions cast target to MeltaNorWebActivity, so passing any other object
                // throws ClassCastException on click.
                with (target as MeltaNorWebActivity) {
                    if (webview.canGoBack()) {
                        webview.goBack()
                    } else {
                        finish()
                    }
                }
            }
            1 -> {
                with (target as MeltaNorWebActivity) {
                    finish()
                }
            }
        }
    }
}
