/*
 * Builds a success popup whose content view is inflated at construction, while its PopupWindow is
 * created lazily by WindowInitializer the first time window is read. The close icon and the
 * confirm button both use CommitSuccessClick, which reads window and dismisses it. Any dismissal,
 * whether by button or by an outside touch, goes through PopupDismissListener to the caller's
 * onDismiss. Nothing in the class shows the window; a caller reads window and shows it.
 */
package app.auth;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.meltanor.walletv2.R;
import androidx.fragment.app.FragmentActivity;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class CommitSuccessPopup {
    public final View view;
    public final Lazy window;

    public CommitSuccessPopup(FragmentActivity activity, Function0<Unit> onDismiss) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        View inflate = LayoutInflater.from(activity).inflate(R.layout.popup_commit_success, null);
        View findViewById = inflate.findViewById(R.id.iv_close);
        Intrinsics.checkNotNullExpressionValue(findViewById, "this.findViewById(R.id.iv_close)");
        ((ImageView) findViewById).setOnClickListener(new CommitSuccessClick(0, this));
        View confirmView = inflate.findViewById(R.id.btn_confirm);
        Intrinsics.checkNotNullExpressionValue(confirmView, "this.findViewById(R.id.btn_confirm)");
        ((Button) confirmView).setOnClickListener(new CommitSuccessClick(1, this));
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(acti…pup.dismiss() }\n        }");
        this.view = inflate;
        // window is filled on first read and later reads return the same PopupWindow, so showing
        // and dismissing always act on one instance.
        this.window = LazyKt.lazy(new WindowInitializer(onDismiss));
    }

    // Builds the popup window lazily on first use.
    public final class WindowInitializer extends Lambda implements Function0 {
        public final Function0<Unit> onDismiss;

        public WindowInitializer(Function0<Unit> onDismiss) {
            super(0);
            this.onDismiss = onDismiss;
        }

        @Override
        public Object invoke() {
            // The final true makes the window focusable.
            PopupWindow window = new PopupWindow(CommitSuccessPopup.this.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setFocusable(true);
            // A transparent ColorDrawable background lets outside touches dismiss the window
            // without drawing anything behind the content.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setOutsideTouchable(true);
            window.setTouchable(true);
            window.setAnimationStyle(R.style.ZKSPopup_Bottom);
            // PopupDismissListener reads onDismiss from this initializer, forwarding every
            // dismissal to the caller.
            window.setOnDismissListener(new PopupDismissListener(this));
            return window;
        }
    }

    public static final class CommitSuccessClick implements View.OnClickListener {
        public final int index;
        public final Object owner;

        public CommitSuccessClick(int i, Object owner) {
            this.index = i;
            this.owner = owner;
        }

        @Override
        public final void onClick(View view) {
            // Index 0 is the close icon and 1 the confirm button, as set in the constructor; both
            // dismiss the window, and any other index throws.
            int i = this.index;
            if (i == 0) {
                ((PopupWindow) ((CommitSuccessPopup) this.owner).window.getValue()).dismiss();
            } else if (i == 1) {
                ((PopupWindow) ((CommitSuccessPopup) this.owner).window.getValue()).dismiss();
            } else {
                throw null;
            }
        }
    }
}
