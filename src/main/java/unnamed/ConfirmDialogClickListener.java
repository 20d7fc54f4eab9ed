/*
 * A single listener type serves both buttons, with which picking the branch. The callbacks are
 * read from binder at click time, so ones set after the listener is created still run.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.dialog.ConfirmDialogBinder;

/**
 * The buttons of a confirm/cancel dialog: which 0 is confirm and 1 cancel. Each closes the dialog,
 * then runs the binder's callback for it when one is given; any other value throws on click.
 */
public final class ConfirmDialogClickListener implements View.OnClickListener {
    public final int which;
    public final ConfirmDialogBinder binder;
    public final DialogFragment dialog;

    public ConfirmDialogClickListener(int which, ConfirmDialogBinder binder, DialogFragment dialog) {
        this.which = which;
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                // dismiss comes before the callback, so the dialog closes even if the callback
                // throws.
                this.dialog.dismiss();
                // With no callback set, the button only closes the dialog.
                if (this.binder.onConfirm != null) {
                    this.binder.onConfirm.invoke();
                }
                break;
            case 1:
                this.dialog.dismiss();
                if (this.binder.onCancel != null) {
                    this.binder.onCancel.invoke();
                }
                break;
            default:
                throw new IllegalStateException("unknown button " + this.which);
        }
    }
}
