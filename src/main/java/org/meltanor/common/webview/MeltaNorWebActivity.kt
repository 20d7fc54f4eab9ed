/*
 * Shows the URL passed in the "url" intent extra inside a configured WebView. initView reads the
 * URL, wires the toolbar navigation to NavClickListener action 0 and the close icon to action 1,
 * configures the web view settings and clients, and then loads the page. The toolbar navigation
 * and the system back button both step back through the web view's history before leaving the
 * activity. start is the entry point that puts the URL into the launching intent.
 */
package org.meltanor.common.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.inject.base.BaseActivity
import app.utils.web.ChromeClient
import app.utils.web.WebClient
import org.meltanor.walletv2.R

class MeltaNorWebActivity : BaseActivity() {

    lateinit var url: String

    /**
     * Assigned only in initView; onBackPressed and NavClickListener read it, so they must not run
     * before initView has completed.
     */
    lateinit var webview: WebView
    lateinit var titleView: TextView
    lateinit var closeButton: ImageView

    /**
     * Created lazily on first access in initView, with this activity passed to the client.
     */
    private val webViewClient by lazy { WebClient(this) }
    private val webChromeClient by lazy { ChromeClient(this) }
    override fun getLayoutId() = R.layout.fragment_zks_web

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra yields an empty string rather than null, so the lateinit url is always
        // initialized.
        url = intent.getStringExtra("url").orEmpty()
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(NavClickListener(0, this))
        titleView = findViewById(R.id.tv_title)
        closeButton = findViewById<ImageView>(R.id.iv_close).apply {
            setOnClickListener(NavClickListener(1, this@MeltaNorWebActivity))
        }
        with (findViewById<WebView>(R.id.webview)) {
            webview = this
            settings.apply {
                cacheMode = WebSettings.LOAD_DEFAULT
                domStorageEnabled = true
                databaseEnabled = true
                allowFileAccess = true
                setSupportZoom(false)
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                useWideViewPort = true
                loadsImagesAutomatically = true
                defaultTextEncodingName = "utf-8"
                setGeolocationEnabled(true)
                domStorageEnabled = true
                // " MeltaNor" is appended to the default user agent so pages can recognize this
                // container while keeping the usual agent text.
                userAgentString = "${userAgentString} MeltaNor"
                javaScriptEnabled = true
            }

            scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
            removeJavascriptInterface("searchBoxJavaBridge_")
            removeJavascriptInterface("accessibility")
            removeJavascriptInterface("accessibilityTraversal")

            requestFocus()

            setWebViewClient(this@MeltaNorWebActivity.webViewClient)
            setWebChromeClient(this@MeltaNorWebActivity.webChromeClient)

            // The page loads only after both clients are attached, so callbacks for the first page
            // reach them.
            loadUrl(this@MeltaNorWebActivity.url)
        }
    }

    /**
     * Back steps through the page history first and leaves the activity only when there is nothing
     * to go back to.
     */
    override fun onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {

        fun start(activity: Activity, url: String) {
            activity.startActivity(Intent(activity, MeltaNorWebActivity::class.java).apply { putExtra("url", url) })
        }
    }
}
