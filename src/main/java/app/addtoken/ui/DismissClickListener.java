package app.addtoken.ui;

import android.view.View;

/**
 * Row handler that runs the help item's action.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final HelpFeedbackFragment.HelpItem item;

    @Override
    public final void onClick(View it) {
        this.item.getAction().invoke();
    }

    public DismissClickListener(HelpFeedbackFragment.HelpItem item) {
        this.item = item;
    }
}
