package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.meltanor.walletv2.R;

import p0.b0.b.a;
import p0.v;

/**
 * Dialog showing an address and a memo, with a confirm button and a close icon that each run their
 * own callback through ClickHandler.
 */
public final class SignMessageDialog extends w0.p.b.l {
    public final String address;
    public final String memo;
    public final a<v> confirmAction;
    public final a<v> cancelAction;
    public ImageView ivClose;
    public TextView tvAddress;
    public TextView tvMemo;
    public Button btnConfirm;

    /**
     * All four arguments are required; the two callbacks are stored as given and run once per
     * click.
     */
    public SignMessageDialog(String address, String memo, a<v> onConfirm, a<v> onCancel) {
        p0.b0.c.l.e(address, "address");
        p0.b0.c.l.e(memo, "memo");
        p0.b0.c.l.e(onConfirm, "onConfirm");
        p0.b0.c.l.e(onCancel, "onCancel");
        this.address = address;
        this.memo = memo;
        this.confirmAction = onConfirm;
        this.cancelAction = onCancel;
    }

    @Override
    public void T(Bundle savedInstanceState) {
        super.T(savedInstanceState);
        L0(0, R.style.ZKSDialog);
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        p0.b0.c.l.e(inflater, "inflater");

        View rootView = inflater.inflate(R.layout.dialog_sign_message, container, false);
        this.ivClose = rootView.findViewById(R.id.iv_close);
        this.tvAddress = rootView.findViewById(R.id.tv_address);
        this.tvMemo = rootView.findViewById(R.id.tv_memo);
        this.btnConfirm = rootView.findViewById(R.id.btn_confirm);
        K0(false);

        this.tvAddress.setText(this.address);
        this.tvMemo.setText(this.memo);
        // Index 0 routes to confirmAction and index 1 to cancelAction in ClickHandler, so swapping
        // the indices swaps the callbacks.
        this.btnConfirm.setOnClickListener(new ClickHandler(0, this));
        this.ivClose.setOnClickListener(new ClickHandler(1, this));
        p0.b0.c.l.d(rootView, "rootView");
        return rootView;
    }
}
