/*
 * Progress callback for an APK download. For each fraction below 1 it logs the value, updates the
 * percent text and ring, shows the hint and hides the install button. A value of 1 or more is
 * ignored here, because the success action sets the 100% state.
 */
package app.upgrade;

import android.view.View;
import android.widget.TextView;

import app.utils.AppUtils;
import j.a.a.b.ring.RingDrawable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.logging.Logger;

public final class DownloadProgressAction extends Lambda implements Function1 {
    public final TextView $progressText;
    public final RingDrawable $progressDrawable;
    public final TextView $hintView;
    public final TextView $installButton;

    public DownloadProgressAction(TextView textView, RingDrawable ringDrawable, TextView textView2, TextView textView3) {
        super(1);
        this.$progressText = textView;
        this.$progressDrawable = ringDrawable;
        this.$hintView = textView2;
        this.$installButton = textView3;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument arrives as a Number; for example, 0.42 fills 42% of the ring.
        double d = ((Number) obj).doubleValue();
        // Without this guard, a late 1.0 update would hide the install button that the success
        // action has shown.
        if (d < 1.0d) {
            Logger.broadcast.log("downloading: " + d);
            this.$progressText.setText(AppUtils.formatPercent(d, 1, false, 2));
            RingDrawable ringDrawable = this.$progressDrawable;
            ringDrawable.progress = d;
            ringDrawable.invalidateSelf();
            this.$hintView.setVisibility(View.VISIBLE);
            // GONE hides the install button while a download runs.
            this.$installButton.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}
