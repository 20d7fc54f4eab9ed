/*
 * Shows a titled list of type/detail rows with a single confirm button. The constructor stores the
 * title, the button text, the rows and an optional callback. onCreate sets a no-title style.
 * onCreateView then inflates the layout, adds one row per item into the container, and makes the
 * button close the dialog and run the callback.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import org.meltanor.walletv2.R;

import app.auth.ConfirmViewItem;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.fragment.app.DialogFragment;
import kotlin.jvm.internal.Intrinsics;

public final class InfoItemsDialog extends DialogFragment {
    public final String title;
    public final String confirmText;
    public final List<ConfirmViewItem> items;
    public final Function0<Unit> onConfirm;

    /**
     * The form the fragment manager restores the dialog with. Its callback is lost with it; the home
     * screen, which shows this dialog, drops what it restores before any view is made.
     */
    public InfoItemsDialog() {
        this("", "", Collections.emptyList(), null, 0);
    }

    /**
     * The title, button text and item list are each checked and throw on null; onConfirm may be
     * null.
     */
    public InfoItemsDialog(String title, String confirm_text, List<ConfirmViewItem> items, Function0<Unit> onConfirm, int defaultsMask) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(confirm_text, "confirm");
        Intrinsics.checkNotNullParameter(items, "items");
        int onConfirmDefault = defaultsMask & 8;
        this.title = title;
        this.confirmText = confirm_text;
        this.items = items;
        // the passed callback is kept
        this.onConfirm = onConfirm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        rootView = inflater.inflate(R.layout.dialog_info_items, container, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        View findViewById = rootView.findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "rootView.findViewById(R.id.tv_title)");
        TextView tvTitle = (TextView) findViewById;
        View findViewById2 = rootView.findViewById(R.id.container_items);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "rootView.findViewById(R.id.container_items)");
        LinearLayout linearItems = (LinearLayout) findViewById2;
        View findViewById3 = rootView.findViewById(R.id.tv_confirm);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "rootView.findViewById(R.id.tv_confirm)");
        TextView tvConfirm = (TextView) findViewById3;
        tvTitle.setText(this.title);
        // Clears any children the layout already puts in the container, so only the items' rows
        // remain.
        linearItems.removeAllViews();
        // Rows are added in list order, so three items give three rows. An empty list leaves only
        // the title and button visible.
        for (ConfirmViewItem confirmViewItem : this.items) {
            // Each row is inflated with no parent, so its root layout attributes are not applied
            // before addView puts it in the container.
            View contentView = inflater.inflate(R.layout.confirm_item, null, false);
            TextView tvType = (TextView) contentView.findViewById(R.id.tv_type);
            TextView tvDetail = (TextView) contentView.findViewById(R.id.tv_detail);
            Intrinsics.checkNotNullExpressionValue(tvType, "tvType");
            tvType.setText(confirmViewItem.type);
            Intrinsics.checkNotNullExpressionValue(tvDetail, "tvDetail");
            tvDetail.setText(confirmViewItem.detail);
            Intrinsics.checkNotNullExpressionValue(contentView, "contentView");
            linearItems.addView(contentView);
        }
        tvConfirm.setText(this.confirmText);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // dismiss runs before the callback. The callback is null-checked because the field
                // can be null, and in that case a click only dismisses.
                InfoItemsDialog.this.dismiss();
                Function0<Unit> callback = InfoItemsDialog.this.onConfirm;
                if (callback != null) {
                    callback.invoke();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog theme with no title bar. It runs in onCreate, before the dialog
        // itself is built.
        setStyle(STYLE_NO_TITLE, R.style.ZKSDialog);
    }
}
