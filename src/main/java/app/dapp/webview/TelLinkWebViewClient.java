/*
 * Sends tel: links to the device dialer and leaves every other URL to WebView's default handling.
 */
package app.dapp.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class TelLinkWebViewClient extends WebViewClient {
    public final DAppLinkActivity host;

    public TelLinkWebViewClient(DAppLinkActivity dAppLinkActivity) {
        this.host = dAppLinkActivity;
    }

    /**
     * A missing request, URL or scheme collapses to an empty scheme and falls through to the
     * default handling. Locale.ROOT makes the lowercasing independent of the device locale, so
     * "TEL" and "Tel" also match.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Uri url;
        String scheme;
        String lowerScheme;
        if (webResourceRequest == null || (url = webResourceRequest.getUrl()) == null || (scheme = url.getScheme()) == null) {
            lowerScheme = "";
        } else {
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.ROOT");
            lowerScheme = scheme.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerScheme, "(this as java.lang.String).toLowerCase(locale)");
        }
        if (!lowerScheme.equals("tel")) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
        try {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            this.host.activity.startActivity(new Intent(Intent.ACTION_DIAL, webResourceRequest != null ? webResourceRequest.getUrl() : null));
        } catch (ActivityNotFoundException e) {
            // No dialer is installed; the link is still kept out of the WebView.
        }
        // Returning true keeps WebView from loading the tel: URL itself, whether or not a dialer
        // opened.
        return true;
    }
}
