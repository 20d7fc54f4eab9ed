/*
 * Base activity that hands itself to its generated component before the framework's onCreate runs,
 * so fields are bound ahead of base setup.
 */
package app.dapp.webview;

import android.os.Bundle;

import org.meltanor.common.webview.DAppActivity;

import app.inject.base.BaseActivity;

public abstract class DAppBaseActivity extends BaseActivity {
    public boolean callbackAttached = false;

    // Binds this activity to its component only once
    @Override
    public void injectDependencies() {
        if (!this.callbackAttached) {
            this.callbackAttached = true;
            ((DAppActivityCallback) generatedComponent()).bindActivity((DAppActivity) this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Runs before super.onCreate so bindings exist once the base class's creation logic
        // starts.
        injectDependencies();
        super.onCreate(bundle);
    }
}
