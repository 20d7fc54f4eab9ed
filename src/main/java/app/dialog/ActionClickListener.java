package app.dialog;

import android.view.View;

import p0.b0.b.a;

/**
 * Runs the wrapped action on every click, whichever view was clicked.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final a action;

    public ActionClickListener(a action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.f();
    }
}
