package app.addtoken.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import w0.s.u0_2;

import app.ui.loading.BaseFragment;

/**
 * Hilt-style base that builds a component context on attach and injects the fragment once.
 */
public abstract class TokenBaseFragment extends BaseFragment implements y0.a.b.b {
    public ContextWrapper componentContext;
    public volatile y0.a.a.c.c.e componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object f() {
        // Double-checked locking: the volatile field lets later calls skip the lock, the lock
        // stops two managers being made.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new y0.a.a.c.c.e(this);
                }
            }
        }

        return this.componentManager.f();
    }

    @Override
    public void Q(Context context) {
        super.Q(context);
        this.inject();
    }

    @Override
    public void P(Activity activity) {
        // Marks the fragment as called through to the base attach, which the lifecycle checks for.
        C = true;
        boolean sameActivity;
        if (this.componentContext != null) {
            // A second attach must come from the activity that created the stored context, else
            // the check fails.
            sameActivity = y0.a.a.c.c.e.b(this.componentContext) == activity;
        } else {
            sameActivity = true;
        }

        x0.f.a.n.B(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.inject();
    }

    @Override
    public LayoutInflater a0(Bundle savedInstanceState) {
        LayoutInflater inflater = this.w();
        // Inflation runs through the component context so inflated views can get injected parts.
        return LayoutInflater.from(new y0.a.a.c.c.f(inflater, this));
    }

    // Creates the component context once and injects this fragment the first time
    public final void inject() {
        // Only the first attach builds the context; later attaches keep the old one.
        if (this.componentContext == null) {
            Context context = super.o();
            this.componentContext = new y0.a.a.c.c.f(context, this);
            if (!this.injected) {
                this.injected = true;
                TokenFragmentComponent component = (TokenFragmentComponent) this.f();
                // The cast requires every subclass to be an AboutUsFragment.
                component.inject((AboutUsFragment) this);
            }
        }
    }

    @Override
    public u0_2.b i() {
        return x0.f.a.n.O0(this);
    }

    @Override
    public Context o() {
        // Null until the first attach has run inject.
        return this.componentContext;
    }
}
