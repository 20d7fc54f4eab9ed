/*
 * Fills an inflated confirm/cancel layout. As a two-argument function it receives the root view
 * and its dialog. It writes the title and content, replaces a button label only when one was
 * given, and attaches a listener to each button. Each listener receives this binder and the
 * dialog, which gives it access to the stored callbacks.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import org.meltanor.walletv2.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.fragment.app.DialogFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConfirmDialogBinder extends Lambda<Unit> implements Function2<View, DialogFragment, Unit> {
    public final String title;
    public final String content;
    public final String cancelText;
    public final String confirmText;
    public final Function0<Unit> onConfirm;
    public final Function0<Unit> onCancel;

    /**
     * Takes the confirm label before the cancel label. Either label may be null, and so may
     * onCancel.
     */
    public ConfirmDialogBinder(String title, String content, String confirm, String cancel, Function0<Unit> onConfirm, Function0<Unit> onCancel) {
        // Declares an arity of two, matching invoke(view, dialog).
        super(2);
        this.title = title;
        this.content = content;
        this.confirmText = confirm;
        this.cancelText = cancel;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
    }

    @Override
    public final Unit invoke(View view, DialogFragment dialog) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(dialog, "dialog");

        View findViewById = view.findViewById(R.id.tv_title);
        // Each lookup throws if the inflated layout lacks the id, so the layout must contain all
        // four views.
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tv_title)");
        TextView tvTitle = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_content);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tv_content)");
        TextView tvContent = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tv_confirm);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.tv_confirm)");
        TextView tvConfirm = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_cancel);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.tv_cancel)");
        TextView tvCancel = (TextView) findViewById4;
        tvTitle.setText(this.title);
        tvContent.setText(this.content);

        // A null label keeps whatever text the layout already gives the button.
        String confirmText = this.confirmText;
        if (confirmText != null) {
            tvConfirm.setText(confirmText);
        }

        String cancelText = this.cancelText;
        if (cancelText != null) {
            tvCancel.setText(cancelText);
        }

        // The confirm button gets index 0 and the cancel button index 1. Both listeners carry this
        // binder and the dialog they belong to.
        tvConfirm.setOnClickListener(new unnamed.ConfirmDialogClickListener(0, this, dialog));
        tvCancel.setOnClickListener(new unnamed.ConfirmDialogClickListener(1, this, dialog));
        return Unit.INSTANCE;
    }
}
