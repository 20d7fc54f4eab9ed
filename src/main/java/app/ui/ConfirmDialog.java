package app.ui;

import app.dialog.ConfirmDialogBinder;

import java.util.Objects;

import org.meltanor.walletv2.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Confirm/cancel dialog over dialog_confirm_cancel. All view binding comes from the binder passed
 * in.
 */
public final class ConfirmDialog extends LayoutDialogFragment {
    public static final ConfirmDialogCompanion Companion = new ConfirmDialogCompanion(null);

    /** The form the fragment manager restores the dialog with (see LayoutDialogFragment's). */
    public ConfirmDialog() {
    }

    public ConfirmDialog(Function2 setupViews, DefaultConstructorMarker marker) {
        super(R.layout.dialog_confirm_cancel, setupViews);
    }

    /**
     * The confirm/cancel dialog the swap screen opens (show it with show(fragmentManager, tag));
     * cancel only closes it.
     */
    public static ConfirmDialog show(String title, String content, Function0 onConfirm) {
        return ConfirmDialogCompanion.create(Companion, title, content, onConfirm, null, null, null, 56);
    }

    public static final class ConfirmDialogCompanion {
        public ConfirmDialogCompanion(DefaultConstructorMarker marker) {
        }

        /**
         * title, content and onConfirm are required. A null companion makes requireNonNull throw
         * NullPointerException.
         */
        public static ConfirmDialog create(ConfirmDialogCompanion companion, String title, String content, Function0 onConfirm, Function0 onCancel, String confirmText, String cancelText, int defaultsMask) {
            int onCancelDefault = defaultsMask & 8;
            int confirmTextDefault = defaultsMask & 16;
            int cancelTextDefault = defaultsMask & 32;
            Objects.requireNonNull(companion);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(content, "content");
            Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
            // button texts and the cancel callback are always left at their defaults
            ConfirmDialogBinder binder = new ConfirmDialogBinder(title, content, null, null, onConfirm, null);
            return new ConfirmDialog(binder, null);
        }
    }
}
