/*
 * Success callback for an APK download. It receives the downloaded file, shows 100% with a full
 * ring and hides the hint. It then turns the install button into an install action bound to that
 * file.
 */
package app.upgrade;

import android.view.View;
import android.widget.TextView;

import java.io.File;

import j.a.a.b.ring.RingDrawable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.meltanor.walletv2.R;
import app.logging.Logger;

public final class DownloadSuccessAction extends Lambda implements Function1 {
    public final UpgradeDialogSetup this$0;
    public final TextView $progressText;
    public final RingDrawable $progressDrawable;
    public final TextView $hintView;
    public final TextView $installButton;

    public DownloadSuccessAction(UpgradeDialogSetup upgradeDialogSetup, TextView textView, RingDrawable ringDrawable, TextView textView2, TextView textView3) {
        super(1);
        this.this$0 = upgradeDialogSetup;
        this.$progressText = textView;
        this.$progressDrawable = ringDrawable;
        this.$hintView = textView2;
        this.$installButton = textView3;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is the downloaded APK File.
        File file = (File) obj;
        Logger.broadcast.log("download success: " + file.getName());
        this.$progressText.setText("100%");
        RingDrawable ringDrawable = this.$progressDrawable;
        ringDrawable.progress = 1.0d;
        ringDrawable.invalidateSelf();
        // INVISIBLE keeps the hint's space, matching the failure state.
        this.$hintView.setVisibility(View.INVISIBLE);
        this.$installButton.setVisibility(View.VISIBLE);
        this.$installButton.setText(R.string.install);
        // The listener keeps this action and the file, so a click can reach the helper's context
        // and start installation.
        this.$installButton.setOnClickListener(new InstallClickListener(this, file));
        return Unit.INSTANCE;
    }
}
