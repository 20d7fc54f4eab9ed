package app.utils.web

import app.account.create.TimeHelperImpl
import app.dapp.webview.DAppLinkActivity
import app.dapp.webview.DAppTitleActivity
import app.dapp.webview.TelLinkWebViewClient
import app.dapp.webview.TitleChromeClient
import org.meltanor.common.webview.MeltaNorWebActivity

// The in-app web page's clients and the L1 repository under the names the web screens use.

typealias Web3Repository = app.account.create.Web3Repository

/** A new L1 repository on each call. */
fun Web3Repository(): Web3Repository = TimeHelperImpl()

/** Hands tel: links to the dialer; other links load in the page. */
fun WebClient(activity: MeltaNorWebActivity) = TelLinkWebViewClient(DAppLinkActivity(activity))

/** Shows the page title in the activity's title view. */
fun ChromeClient(activity: MeltaNorWebActivity) = TitleChromeClient(DAppTitleActivity(activity))
