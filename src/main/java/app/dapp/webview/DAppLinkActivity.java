/*
 * Holds the Activity reference, fixed at construction, that the link client needs.
 */
package app.dapp.webview;

import android.app.Activity;

/**
 * The page {@link TelLinkWebViewClient} starts the dialer from.
 */
public final class DAppLinkActivity {
    public final Activity activity;

    public DAppLinkActivity(Activity activity) {
        this.activity = activity;
    }
}
