package app.addtoken.ui;

import android.view.View;

/**
 * Button handler that hands dismissal to the dialog's callback.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final ConfirmationDialog dialog;

    @Override
    public final void onClick(View it) {
        this.dialog.callback.invoke();
    }

    public DismissClickListener(ConfirmationDialog dialog) {
        this.dialog = dialog;
    }
}
