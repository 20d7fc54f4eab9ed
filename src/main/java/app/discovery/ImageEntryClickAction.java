package app.discovery;

import org.meltanor.common.pages.home.discovery.ImageEntry;
import org.meltanor.common.webview.MeltaNorWebActivity;

import p0.b0.c.l;
import p0.b0.c.m;
import p0.v;

import t0.a.p0_2;

import w0.p.b.r;
import w0.s.w;

/**
 * Handles a tap on an image entry: dapp entries launch a coroutine, and all other entries open
 * their URL in the web activity.
 */
public final class ImageEntryClickAction extends m implements p0.b0.b.a {
    public final ImageEntry entry;
    public final AnnouncementObserver fragment;

    public ImageEntryClickAction(ImageEntry entry, AnnouncementObserver fragment) {
        super(0);
        this.entry = entry;
        this.fragment = fragment;
    }

    @Override
    public Object f() {
        if (this.entry.is_dapp()) {
            w wVar = this.fragment.owner.I();
            l.d(wVar, "viewLifecycleOwner");
            // launched in the view lifecycle scope
            p0.a.a.a.w0.m.n1.c.l1(w0.s.m.b(wVar), p0_2.b_4, null, new DAppLaunchCoroutine(this, null), 2, null);
            return v.a;
        }
        MeltaNorWebActivity.Companion companion = MeltaNorWebActivity.Companion;
        r requireActivity = this.fragment.owner.v0();
        l.d(requireActivity, "requireActivity()");
        companion.start(requireActivity, this.entry.getUrl());
        return v.a;
    }
}
