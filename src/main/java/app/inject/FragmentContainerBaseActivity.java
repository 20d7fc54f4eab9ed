/*
 * Casts the generated component to FragmentContainerInjector and passes itself as a
 * FragmentContainerActivity, so only a FragmentContainerActivity instance can complete injection.
 */
package app.inject;

import android.os.Bundle;

import app.inject.base.BaseActivity;
import org.meltanor.common.activity.FragmentContainerActivity;

/**
 * Base for {@link FragmentContainerActivity} that injects its dependencies once, before onCreate.
 */
public abstract class FragmentContainerBaseActivity extends BaseActivity {
    public boolean injected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected fields exist before base setup reads
        // them.
        injectDependencies();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void injectDependencies() {
        if (!injected) {
            // The flag flips before the call, so repeated calls inject nothing.
            injected = true;
            ((FragmentContainerInjector) generatedComponent()).injectFragmentContainerActivity((FragmentContainerActivity) this);
        }
    }
}
