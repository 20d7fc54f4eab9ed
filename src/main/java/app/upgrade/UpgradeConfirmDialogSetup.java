/*
 * Binds the dialog used for forced upgrades. The dialog cannot be dismissed by back-press or
 * outside touch, and the cancel button is hidden. The title and content come from the upgrade
 * data. Confirm clicks go to ForceUpgradeClickListener, which receives this setup, the root view
 * and the dialog, and reaches the helper and fragment manager through this setup.
 */
package app.upgrade;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.repository.AppStateRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.meltanor.common.utils.AppUpgradeInfo;
import org.meltanor.walletv2.R;

public final class UpgradeConfirmDialogSetup extends Lambda implements Function2 {
    public final AppStateRepository appStateRepo;
    public final FragmentManager fragmentManager;
    public final AppUpgradeHelper helper;
    public final AppUpgradeInfo upgradeInfo;

    public UpgradeConfirmDialogSetup(AppUpgradeHelper appUpgradeHelper, AppUpgradeInfo appUpgradeInfo, AppStateRepository appStateRepository, FragmentManager fragmentManager) {
        super(2);
        this.helper = appUpgradeHelper;
        this.upgradeInfo = appUpgradeInfo;
        this.appStateRepo = appStateRepository;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The first argument is the inflated layout and the second the dialog hosting it; these
        // casts fail on any other argument types.
        View view = (View) obj;
        DialogFragment dialogFragment = (DialogFragment) obj2;
        // Blocks back-press and outside-touch dismissal.
        dialogFragment.setCancelable(false);
        View findViewById = view.findViewById(R.id.tv_title);
        TextView textView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_content);
        TextView textView2 = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tv_cancel);
        TextView textView3 = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_confirm);
        TextView textView4 = (TextView) findViewById4;
        // GONE, so the cancel button takes no space and confirm is the only action the dialog
        // offers.
        textView3.setVisibility(View.GONE);
        textView.setText(this.upgradeInfo.getUpgrade().getTitle());
        textView2.setText(this.upgradeInfo.getUpgrade().getContent());
        textView4.setOnClickListener(new ForceUpgradeClickListener(this, view, dialogFragment));
        return Unit.INSTANCE;
    }
}
