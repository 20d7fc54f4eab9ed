/*
 * Shows a bottom sheet that lists type/detail rows above a confirm button. The constructor
 * inflates the layout once, caches the title, row container and button, and wires the close icon;
 * the PopupWindow itself is built by ConfirmWindowFactory only when windowLazy is first read. Each
 * show call refills the title and rows, rebinds the button and shows the window, so one instance
 * can be reused across confirmations.
 */
package app.auth;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.meltanor.walletv2.R;
import androidx.fragment.app.FragmentActivity;
import kotlin.LazyKt;

public final class ConfirmPopup {
    /**
     * Root view inflated once in the constructor and handed to the PopupWindow by
     * ConfirmWindowFactory.
     */
    public final View contentView;
    public final Button confirmButton;
    public final LinearLayout itemContainer;
    public final TextView titleView;
    /**
     * Lazy PopupWindow; the close icon, the confirm button and show all reach the window through
     * getValue, which creates it on first access.
     */
    public final Lazy windowLazy;

    // builds the bottom popup window on first use
    public final class ConfirmWindowFactory extends Lambda implements Function0 {
        /**
         * Callback that ConfirmDismissListener runs whenever the window closes.
         */
        public final Function0<Unit> onDismiss;

        public ConfirmWindowFactory(Function0<Unit> onDismiss) {
            super(0);
            this.onDismiss = onDismiss;
        }

        @Override
        public Object invoke() {
            // true makes it focusable.
            PopupWindow window = new PopupWindow(ConfirmPopup.this.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setFocusable(true);
            // A transparent background together with outside-touchable lets a tap outside the
            // sheet dismiss it.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setOutsideTouchable(true);
            window.setTouchable(true);
            window.setAnimationStyle(R.style.ZKSPopup_Bottom);
            window.setOnDismissListener(new ConfirmDismissListener(this));
            return window;
        }
    }

    public final void show(FragmentActivity activity, View rootView, String title, List<ConfirmViewItem> items, final Function0<Unit> onConfirm, String confirmText) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
        this.titleView.setText(title);
        // Rows from a previous show are removed first; without this, reusing the popup would stack
        // old rows under the new ones.
        this.itemContainer.removeAllViews();
        Iterator<ConfirmViewItem> it = items.iterator();
        while (it.hasNext()) {
            ConfirmViewItem next = it.next();
            // Each row is inflated without a parent, so the row root's layout attributes are
            // dropped and the container's default layout params apply on addView.
            View inflate = LayoutInflater.from(activity).inflate(R.layout.confirm_item, null, false);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_type);
            TextView textView2 = (TextView) inflate.findViewById(R.id.tv_detail);
            Intrinsics.checkNotNullExpressionValue(textView, "tvType");
            textView.setText(next.type);
            Intrinsics.checkNotNullExpressionValue(textView2, "tvDetail");
            textView2.setText(next.detail);
            Intrinsics.checkNotNullExpressionValue(inflate, "contentView");
            this.itemContainer.addView(inflate);
        }
        // A null confirmText leaves whatever label the button already had, including one set by an
        // earlier show call.
        if (confirmText != null) {
            this.confirmButton.setText(confirmText);
        }
        // The listener is replaced on every show, so only the latest onConfirm runs.
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((PopupWindow) ConfirmPopup.this.windowLazy.getValue()).dismiss();
                onConfirm.invoke();
            }
        });
        ((PopupWindow) this.windowLazy.getValue()).showAtLocation(rootView, 80, 0, 0);
    }

    /**
     * The close icon's listener reads windowLazy only when clicked, after the constructor has
     * assigned it on its last line.
     */
    public ConfirmPopup(FragmentActivity activity, Function0<Unit> onDismiss) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        View inflated = LayoutInflater.from(activity).inflate(R.layout.prompt_common_confirm, null);
        View closeView = inflated.findViewById(R.id.iv_close);
        Intrinsics.checkNotNullExpressionValue(closeView, "this.findViewById(R.id.iv_close)");
        ((ImageView) closeView).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((PopupWindow) ConfirmPopup.this.windowLazy.getValue()).dismiss();
            }
        });
        Intrinsics.checkNotNullExpressionValue(inflated, "LayoutInflater.from(acti\u2026pup.dismiss() }\n        }");
        this.contentView = inflated;
        View titleById = this.contentView.findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(titleById, "contentView.findViewById(R.id.tv_title)");
        this.titleView = (TextView) titleById;
        View containerById = this.contentView.findViewById(R.id.item_container);
        Intrinsics.checkNotNullExpressionValue(containerById, "contentView.findViewById(R.id.item_container)");
        this.itemContainer = (LinearLayout) containerById;
        View buttonById = this.contentView.findViewById(R.id.btn_confirm);
        Intrinsics.checkNotNullExpressionValue(buttonById, "contentView.findViewById(R.id.btn_confirm)");
        this.confirmButton = (Button) buttonById;
        // Wrapping the factory in lazy delays building the PopupWindow until the first show or
        // dismiss.
        this.windowLazy = LazyKt.lazy(new ConfirmWindowFactory(onDismiss));
    }
}
