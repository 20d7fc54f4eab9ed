/*
 * A plain holder: the launching fragment is stored once in this$0, which NoTransitionAction
 * reaches through ApprovalContract's owner to get at the activity.
 */
package app.account.ui;

import androidx.fragment.app.Fragment;

/**
 * The owner of {@link ApprovalContract}: the password screen that launched the import chooser.
 */
public final class ApprovalHost {
    public final Fragment this$0;

    public ApprovalHost(Fragment fragment) {
        this.this$0 = fragment;
    }
}
