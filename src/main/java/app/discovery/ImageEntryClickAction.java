/*
 * Click action for one image entry on the discovery screen. Entries flagged as dApps start
 * DAppLaunchCoroutine on the IO dispatcher in the view lifecycle scope. Other entries open their
 * URL in MeltaNorWebActivity. The fragment is reached through the observer's owner field.
 */
package app.discovery;

import org.meltanor.common.pages.home.discovery.ImageEntry;
import org.meltanor.common.webview.MeltaNorWebActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ImageEntryClickAction extends Lambda<Unit> implements Function0<Unit> {
    public final ImageEntry entry;
    public final AnnouncementObserver fragment;

    public ImageEntryClickAction(ImageEntry entry, AnnouncementObserver fragment) {
        super(0);
        this.entry = entry;
        this.fragment = fragment;
    }

    /** The observer that made this row, as launchDApp reaches the screen through it. */
    public AnnouncementObserver getObserver() {
        return this.fragment;
    }

    @Override
    public Unit invoke() {
        if (this.entry.is_dapp()) {
            // getViewLifecycleOwner throws IllegalStateException when the fragment has no view,
            // and its lifecycleScope cancels the coroutine once that view is destroyed.
            LifecycleOwner wVar = this.fragment.owner.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(wVar, "viewLifecycleOwner");
            // launched in the view lifecycle scope
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(wVar), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DAppLaunchCoroutine(this, null));
            return Unit.INSTANCE;
        }
        // Other entries open their URL, read at click time, in the web activity.
        MeltaNorWebActivity.Companion companion = MeltaNorWebActivity.Companion;
        FragmentActivity requireActivity = this.fragment.owner.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        companion.start(requireActivity, this.entry.getUrl());
        return Unit.INSTANCE;
    }
}
