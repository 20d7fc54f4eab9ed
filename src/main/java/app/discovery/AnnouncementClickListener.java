/*
 * Click handler for one announcement: it opens the announcement's URL in MeltaNorWebActivity,
 * started from the activity of the fragment that the given observer holds as owner.
 */
package app.discovery;

import android.view.View;

import org.meltanor.common.pages.home.discovery.Announcement;
import org.meltanor.common.webview.MeltaNorWebActivity;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentActivity;

public final class AnnouncementClickListener implements View.OnClickListener {
    public final Announcement announcement;
    public final AnnouncementObserver fragment;

    public AnnouncementClickListener(Announcement announcement, AnnouncementObserver fragment) {
        this.announcement = announcement;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MeltaNorWebActivity.Companion companion = MeltaNorWebActivity.Companion;
        // The activity is read at click time through owner; requireActivity throws
        // IllegalStateException if the fragment has been detached by then.
        FragmentActivity requireActivity = this.fragment.owner.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        companion.start(requireActivity, this.announcement.getUrl());
    }
}
