/*
 * Holds one fragment reference; the field is public and final, so getFragment and direct reads
 * return the same object.
 */
package unnamed;

import app.addtoken.ui.HelpFeedbackFragment;

/**
 * The owner of {@link CommunityLinkAction}: the help and feedback page whose rows open the
 * community links.
 */
public final class FilterPopupHolder {
    public final HelpFeedbackFragment fragment;

    public FilterPopupHolder(HelpFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    public HelpFeedbackFragment getFragment() {
        return this.fragment;
    }
}
