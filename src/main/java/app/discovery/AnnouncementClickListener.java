package app.discovery;

import android.view.View;

import org.meltanor.common.pages.home.discovery.Announcement;
import org.meltanor.common.webview.MeltaNorWebActivity;

import p0.b0.c.l;

import w0.p.b.r;

/**
 * Opens the announcement's URL in the in-app web activity when clicked.
 */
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
        // The call to l.d checks that the fragment's activity is not null before it is used to
        // start the web activity.
        r requireActivity = this.fragment.owner.v0();
        l.d(requireActivity, "requireActivity()");
        companion.start(requireActivity, this.announcement.getUrl());
    }
}
