/*
 * WebView client with no overrides, so pages and links get WebViewClient's default handling.
 */
package app.dapp.webview;

import android.webkit.WebViewClient;

public final class PlainWebViewClient extends WebViewClient {
}
