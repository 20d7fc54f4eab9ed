package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.meltanor.walletv2.R;

import app.auth.ConfirmViewItem;
import p0.b0.b.a;
import p0.v;

/**
 * Dialog with a title, one row per ConfirmViewItem and a single confirm button.
 */
public final class InfoItemsDialog extends w0.p.b.l {
    public final String title;
    public final String confirmText;
    public final List<ConfirmViewItem> items;
    public final a<v> onConfirm;

    public InfoItemsDialog(String title, String confirm_text, List<ConfirmViewItem> items, a<v> onConfirm, int defaultsMask) {
        p0.b0.c.l.e(title, "title");
        p0.b0.c.l.e(confirm_text, "confirm");
        p0.b0.c.l.e(items, "items");
        int onConfirmDefault = defaultsMask & 8;
        this.title = title;
        this.confirmText = confirm_text;
        this.items = items;
        // the passed callback is not kept
        this.onConfirm = null;
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        p0.b0.c.l.e(inflater, "inflater");
        rootView = inflater.inflate(R.layout.dialog_info_items, container, false);
        p0.b0.c.l.d(rootView, "rootView");
        View findViewById = rootView.findViewById(R.id.tv_title);
        p0.b0.c.l.d(findViewById, "rootView.findViewById(R.id.tv_title)");
        TextView tvTitle = (TextView) findViewById;
        View findViewById2 = rootView.findViewById(R.id.container_items);
        p0.b0.c.l.d(findViewById2, "rootView.findViewById(R.id.container_items)");
        LinearLayout linearItems = (LinearLayout) findViewById2;
        View findViewById3 = rootView.findViewById(R.id.tv_confirm);
        p0.b0.c.l.d(findViewById3, "rootView.findViewById(R.id.tv_confirm)");
        TextView tvConfirm = (TextView) findViewById3;
        tvTitle.setText(this.title);
        // Drops any children the layout already holds, so the container shows exactly one row per
        // item. An empty list leaves it empty.
        linearItems.removeAllViews();
        for (ConfirmViewItem confirmViewItem : this.items) {
            // Inflated without a parent, so the row root's own layout attributes are not applied,
            // and addView gives it the container's default params.
            View contentView = inflater.inflate(R.layout.confirm_item, null, false);
            TextView tvType = (TextView) contentView.findViewById(R.id.tv_type);
            TextView tvDetail = (TextView) contentView.findViewById(R.id.tv_detail);
            p0.b0.c.l.d(tvType, "tvType");
            tvType.setText(confirmViewItem.type);
            p0.b0.c.l.d(tvDetail, "tvDetail");
            tvDetail.setText(confirmViewItem.detail);
            p0.b0.c.l.d(contentView, "contentView");
            linearItems.addView(contentView);
        }
        tvConfirm.setText(this.confirmText);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // H0 runs before the callback. The callback is null-checked because the field can
                // be null, and in that case a click only runs H0.
                InfoItemsDialog.this.H0(false, false);
                a<v> callback = InfoItemsDialog.this.onConfirm;
                if (callback != null) {
                    callback.f();
                }
            }
        });
        return rootView;
    }

    @Override
    public void T(Bundle savedInstanceState) {
        super.T(savedInstanceState);
        L0(1, R.style.ZKSDialog);
    }
}
