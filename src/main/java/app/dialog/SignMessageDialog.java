/*
 * Asks the user to approve signing a memo for an address. The view shows both strings and cannot
 * be cancelled by back presses or outside taps. The confirm button and close icon go through
 * ClickHandler indexes 0 and 1, which dismiss the dialog and run confirmAction or cancelAction.
 * The view fields are null until onCreateView fills them.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.meltanor.walletv2.R;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.fragment.app.DialogFragment;
import kotlin.jvm.internal.Intrinsics;

public final class SignMessageDialog extends DialogFragment {
    public final String address;
    public final String memo;
    public final Function0<Unit> confirmAction;
    public final Function0<Unit> cancelAction;
    public ImageView ivClose;
    public TextView tvAddress;
    public TextView tvMemo;
    public Button btnConfirm;

    /** The form the fragment manager restores the dialog with; onCreate then closes it. */
    public SignMessageDialog() {
        // Empty strings and callbacks that do nothing keep every field non-null.
        this("", "", () -> Unit.INSTANCE, () -> Unit.INSTANCE);
    }

    /**
     * All four arguments throw on null. The callbacks are public because ClickHandler reads them
     * directly.
     */
    public SignMessageDialog(String address, String memo, Function0<Unit> onConfirm, Function0<Unit> onCancel) {
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(memo, "memo");
        Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
        Intrinsics.checkNotNullParameter(onCancel, "onCancel");
        this.address = address;
        this.memo = memo;
        this.confirmAction = onConfirm;
        this.cancelAction = onCancel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is the normal style, which keeps the title area.
        setStyle(0, R.style.ZKSDialog);
        // A restored dialog has lost its callbacks, which no saved state holds, so it closes.
        if (savedInstanceState != null) dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View rootView = inflater.inflate(R.layout.dialog_sign_message, container, false);
        this.ivClose = rootView.findViewById(R.id.iv_close);
        this.tvAddress = rootView.findViewById(R.id.tv_address);
        this.tvMemo = rootView.findViewById(R.id.tv_memo);
        this.btnConfirm = rootView.findViewById(R.id.btn_confirm);
        // Turns off cancelling by back press and outside touch, so only the two handlers below
        // close the dialog.
        setCancelable(false);

        this.tvAddress.setText(this.address);
        this.tvMemo.setText(this.memo);
        // Confirm maps to index 0 and the close icon to index 1; swapping them would swap which
        // action runs.
        this.btnConfirm.setOnClickListener(new ClickHandler(0, this));
        this.ivClose.setOnClickListener(new ClickHandler(1, this));
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        return rootView;
    }
}
