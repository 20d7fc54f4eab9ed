/*
 * Copies each page title into the host activity's title view and shows a fixed fallback text when
 * the page reports no title.
 */
package app.dapp.webview;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class HostTitleChromeClient extends WebChromeClient {
    public final DAppHostActivity host;

    public HostTitleChromeClient(DAppHostActivity dAppHostActivity) {
        this.host = dAppHostActivity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning false leaves console messages to WebView's default handling.
        return false;
    }

    @Override
    public void onReceivedTitle(WebView webView, String str) {
        TextView textView = this.host.activity.titleView;
        if (textView != null) {
            if (str == null) {
                str = "Nimbex";
            }
            textView.setText(str);
            return;
        }
        // An unset titleView raises the uninitialized-property exception for tvTitle instead of
        // skipping the update; the throw null line is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
        throw null;
    }
}
