/*
 * Hook through which a generated component receives a DAppActivity for injection.
 */
package app.dapp.webview;

import org.meltanor.common.webview.DAppActivity;

public interface DAppActivityCallback {
    void bindActivity(DAppActivity dAppActivity);
}
