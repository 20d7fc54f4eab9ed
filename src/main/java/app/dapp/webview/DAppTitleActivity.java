/*
 * Holds one MeltaNorWebActivity, fixed at construction, so a separate object can reach that page.
 */
package app.dapp.webview;

import org.meltanor.common.webview.MeltaNorWebActivity;

/**
 * The in-app web page whose title view {@link TitleChromeClient} fills.
 */
public final class DAppTitleActivity {
    public final MeltaNorWebActivity activity;

    public DAppTitleActivity(MeltaNorWebActivity activity) {
        this.activity = activity;
    }
}
