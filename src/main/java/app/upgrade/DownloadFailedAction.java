/*
 * Runs when an APK download fails. It resets the progress text and ring to zero, hides the hint
 * and turns the install button into a retry button. It keeps the progress and success callbacks,
 * so RetryDownloadListener can restart the download using the same views.
 */
package app.upgrade;

import android.view.View;
import android.widget.TextView;

import j.a.a.b.ring.RingDrawable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.meltanor.walletv2.R;
import app.logging.Logger;

public final class DownloadFailedAction extends Lambda implements Function0 {
    /**
     * The dialog setup that created this action; the retry listener reads its helper and upgrade
     * info.
     */
    public final UpgradeDialogSetup this$0;
    public final TextView $progressText;
    public final RingDrawable $progressDrawable;
    public final TextView $hintView;
    public final TextView $installButton;
    /**
     * Held so that a retry can pass the same callbacks again to
     * AppUpgradeHelper.downloadAndInstall.
     */
    public final Function1 $progressCallback;
    public final Function1 $successCallback;

    public DownloadFailedAction(UpgradeDialogSetup upgradeDialogSetup, TextView textView, RingDrawable ringDrawable, TextView textView2, TextView textView3, Function1 progressCallback, Function1 successCallback) {
        super(0);
        this.this$0 = upgradeDialogSetup;
        this.$progressText = textView;
        this.$progressDrawable = ringDrawable;
        this.$hintView = textView2;
        this.$installButton = textView3;
        this.$progressCallback = progressCallback;
        this.$successCallback = successCallback;
    }

    @Override
    public Object invoke() {
        Logger.broadcast.log("download failed");
        this.$progressText.setText("0%");
        RingDrawable ringDrawable = this.$progressDrawable;
        // Progress is a fraction from 0 to 1; invalidateSelf makes the ring redraw at the new
        // value.
        ringDrawable.progress = 0.0d;
        ringDrawable.invalidateSelf();
        // INVISIBLE, so the hint keeps its space and the layout does not shift.
        this.$hintView.setVisibility(View.INVISIBLE);
        this.$installButton.setVisibility(View.VISIBLE);
        this.$installButton.setText(R.string.retry);
        // Replaces any earlier click listener on the button, so each failure wires exactly one
        // retry handler.
        this.$installButton.setOnClickListener(new RetryDownloadListener(this));
        return Unit.INSTANCE;
    }
}
