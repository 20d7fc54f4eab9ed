package app.wallet.core.ui

import app.dapp.webview.DAppHostActivity
import app.dapp.webview.HostTitleChromeClient
import org.meltanor.common.webview.DAppActivity

/** Shows the DApp page's title in the browser's title view. */
fun DAppChromeClient(activity: DAppActivity) = HostTitleChromeClient(DAppHostActivity(activity))
