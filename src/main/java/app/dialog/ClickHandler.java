/*
 * One listener class serves both buttons of a SignMessageDialog, chosen by an index. Index 0
 * dismisses the dialog and runs confirmAction; index 1 dismisses it and runs cancelAction.
 */
package app.dialog;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final int which;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (which) {
            // Dismiss comes first, so the action runs after the dialog has started closing.
            case 0:
                ((SignMessageDialog) ((SignMessageDialog) target)).dismiss();
                ((SignMessageDialog) target).confirmAction.invoke();
                break;
            case 1:
                ((SignMessageDialog) ((SignMessageDialog) target)).dismiss();
                ((SignMessageDialog) target).cancelAction.invoke();
                break;
            default:
                throw null;
        }
    }

    public ClickHandler(int i, Object target) {
        this.which = i;
        this.target = target;
    }
}
