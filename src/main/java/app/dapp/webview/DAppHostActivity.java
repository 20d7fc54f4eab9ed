/*
 * Holds one DAppActivity, set once at construction, so a separate object can reach that page.
 */
package app.dapp.webview;

import org.meltanor.common.webview.DAppActivity;

/**
 * The DApp browser page whose title view {@link HostTitleChromeClient} fills.
 */
public final class DAppHostActivity {
    public final DAppActivity activity;

    public DAppHostActivity(DAppActivity activity) {
        this.activity = activity;
    }
}
