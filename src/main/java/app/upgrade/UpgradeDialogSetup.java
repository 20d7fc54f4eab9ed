/*
 * Binds the download-progress dialog and starts the APK download as soon as the view is bound. It
 * draws a ring on the progress view and hides the install button. It then builds progress, success
 * and failure callbacks that share the same progress text, ring, hint and install views. The
 * dialog is not cancelable, so back-press or outside touch cannot dismiss it during the download.
 */
package app.upgrade;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import j.a.a.b.ring.RingDrawable;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.meltanor.common.utils.AppUpgradeInfo;
import org.meltanor.walletv2.R;

public final class UpgradeDialogSetup extends Lambda<Unit> implements Function2<View, DialogFragment, Unit> {
    public final AppUpgradeHelper helper;
    public final AppUpgradeInfo upgradeInfo;

    public UpgradeDialogSetup(AppUpgradeHelper appUpgradeHelper, AppUpgradeInfo appUpgradeInfo) {
        super(2);
        this.helper = appUpgradeHelper;
        this.upgradeInfo = appUpgradeInfo;
    }

    @Override
    public Unit invoke(View obj, DialogFragment obj2) {
        View view = (View) obj;
        DialogFragment dialogFragment = (DialogFragment) obj2;
        dialogFragment.setCancelable(false);
        View findViewById = view.findViewById(R.id.v_progress);
        // Ring colors come from resources. The last argument is 10 dp converted to pixels through
        // the helper's DensityConverter, so it scales with screen density.
        RingDrawable ringDrawable = new RingDrawable(this.helper.context.getResources().getColor(R.color.bg_light_gray), this.helper.context.getResources().getColor(R.color.bg_btn_purple), this.helper.context.getResources().getColor(R.color.bg_light_gray), this.helper.graphicHelper.dpToPx(10.0f));
        findViewById.setBackground(ringDrawable);
        View findViewById2 = view.findViewById(R.id.tv_progress);
        TextView textView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tv_install);
        TextView textView2 = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_hint);
        TextView textView3 = (TextView) findViewById4;
        // The install button stays hidden until the success or failure action shows it.
        textView2.setVisibility(View.GONE);
        DownloadProgressAction progressAction = new DownloadProgressAction(textView, ringDrawable, textView3, textView2);
        DownloadSuccessAction successAction = new DownloadSuccessAction(this, textView, ringDrawable, textView3, textView2);
        // Built last because it takes the progress and success actions, which it hands to a retry
        // download.
        DownloadFailedAction failedAction = new DownloadFailedAction(this, textView, ringDrawable, textView3, textView2, progressAction, successAction);
        // Starts the download immediately; there is no separate start button.
        AppUpgradeHelper.downloadAndInstall(this.helper, this.upgradeInfo.getUpgrade(), progressAction, successAction, failedAction);
        return Unit.INSTANCE;
    }
}
