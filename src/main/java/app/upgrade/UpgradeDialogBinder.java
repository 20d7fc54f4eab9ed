/*
 * Fills in the upgrade dialog when called with its view and its DialogFragment. The title and body
 * text come from upgradeInfo.getUpgrade(). The cancel and confirm labels get click listeners that
 * hold this binder and the dialog, and the confirm listener also holds the view. Extending Lambda
 * with Function2 lets it be passed where a two-argument function is expected, and it returns Unit.
 */
package app.upgrade;

import android.view.View;
import android.widget.TextView;

import app.repository.AppStateRepository;

import org.meltanor.common.utils.AppUpgradeInfo;
import org.meltanor.walletv2.R;
import androidx.fragment.app.DialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class UpgradeDialogBinder extends Lambda implements Function2 {
    public final AppUpgradeHelper owner;
    public final AppUpgradeInfo upgradeInfo;
    public final AppStateRepository navigator;

    public UpgradeDialogBinder(AppUpgradeHelper owner, AppUpgradeInfo upgradeInfo, AppStateRepository navigator) {
        // 2 is the arity this Function2 reports.
        super(2);
        this.owner = owner;
        this.upgradeInfo = upgradeInfo;
        this.navigator = navigator;
    }

    @Override
    public Object invoke(Object viewObj, Object dialogObj) {
        View view = (View)viewObj;
        DialogFragment dialog = (DialogFragment)dialogObj;

        // The lookups are not checked for null, so the view must contain all four ids or a later
        // setText or setOnClickListener throws NullPointerException.
        TextView title = (TextView)view.findViewById(R.id.tv_title);
        TextView content = (TextView)view.findViewById(R.id.tv_content);
        TextView cancel = (TextView)view.findViewById(R.id.tv_cancel);
        TextView confirm = (TextView)view.findViewById(R.id.tv_confirm);

        title.setText(this.upgradeInfo.getUpgrade().getTitle());
        content.setText(this.upgradeInfo.getUpgrade().getContent());
        cancel.setOnClickListener(new OptionalUpgradeClickListener(this, dialog));
        confirm.setOnClickListener(new OptionalUpgradeDownloadClickListener(this, dialog, view));
        return Unit.INSTANCE;
    }

}
