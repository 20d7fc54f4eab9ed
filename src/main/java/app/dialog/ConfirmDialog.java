package app.dialog;

import java.util.Objects;

import org.meltanor.walletv2.R;

import p0.b0.b.a;

/**
 * Confirm/cancel dialog over dialog_confirm_cancel. All view binding comes from the binder passed
 * in.
 */
public final class ConfirmDialog extends LayoutDialogFragment {
    public static final ConfirmDialogCompanion Companion = new ConfirmDialogCompanion(null);

    public ConfirmDialog(p0.b0.b.p setupViews, p0.b0.c.g marker) {
        super(R.layout.dialog_confirm_cancel, setupViews);
    }

    public static final class ConfirmDialogCompanion {
        public ConfirmDialogCompanion(p0.b0.c.g marker) {
        }

        /**
         * title, content and onConfirm are required. A null companion makes requireNonNull throw
         * NullPointerException.
         */
        public static ConfirmDialog create(ConfirmDialogCompanion companion, String title, String content, a onConfirm, a onCancel, String confirmText, String cancelText, int defaultsMask) {
            int onCancelDefault = defaultsMask & 8;
            int confirmTextDefault = defaultsMask & 16;
            int cancelTextDefault = defaultsMask & 32;
            Objects.requireNonNull(companion);
            p0.b0.c.l.e(title, "title");
            p0.b0.c.l.e(content, "content");
            p0.b0.c.l.e(onConfirm, "onConfirm");
            // button texts and the cancel callback are always left at their defaults
            ConfirmDialogBinder binder = new ConfirmDialogBinder(title, content, null, null, onConfirm, null);
            return new ConfirmDialog(binder, null);
        }
    }
}
