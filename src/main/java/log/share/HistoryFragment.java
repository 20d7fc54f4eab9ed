/*
 * Holds one Activity, fixed at construction, from which the log list's rows share their files.
 */
package log.share;

import android.app.Activity;

/**
 * The screen the log list sits in: the rows share their files from its activity.
 */
public final class HistoryFragment {
    public final Activity activity;

    public HistoryFragment(Activity activity) {
        this.activity = activity;
    }
}
