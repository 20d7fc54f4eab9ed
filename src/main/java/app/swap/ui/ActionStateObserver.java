/*
 * Reacts to each observed Result by rebinding the L1 fragment's commit button and gas area. A
 * success gives both views a TransferClickListener carrying the result, with 0 for the button and
 * 1 for the gas area; an error blanks the gas text, gives the button a listener carrying 2 and
 * detaches the gas area's listener. Other Result kinds change nothing.
 */
package app.swap.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.upgrade.state.Result;
import unnamed.TransferClickListener;
import kotlin.jvm.internal.Intrinsics;
import org.meltanor.walletv2.R;

public final class ActionStateObserver<T> implements Observer {

    public final TransferL1Fragment fragment;

    public ActionStateObserver(TransferL1Fragment tl1Fragment) {
        this.fragment = tl1Fragment;
    }

    @Override
    public final void onChanged(Object data) {
        Result result = (Result) data;

        if (result instanceof Result.Success) {
            Button btnCommit = this.fragment.btnCommit;
            // btnCommit, areaGas and tvGas must be assigned in the fragment first; reading one
            // before that throws UninitializedPropertyAccessException, so results must not arrive
            // before the view is set up.
            if (btnCommit == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnCommit");
                throw null;
            }
            final int info = 0;

            // The listener captures this result, so a later result replaces the click behaviour
            // with one built from the newer value.
            btnCommit.setOnClickListener(new TransferClickListener(info, this, result));

            final int trackData = 1;

            View areaGas = this.fragment.areaGas;
            if (areaGas == null) {
                Intrinsics.throwUninitializedPropertyAccessException("areaGas");
                throw null;
            }
            areaGas.setOnClickListener(new TransferClickListener(trackData, this, result));
        }

        if (result instanceof Result.Error) {

            TransferL1Fragment tL1f = this.fragment;

            TextView gasText = tL1f.tvGas;
            if (gasText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvGas");
                throw null;
            }
            gasText.setText(tL1f.getString(R.string.text_none));

            Button btnCommit = this.fragment.btnCommit;
            if (btnCommit == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnCommit");
                throw null;
            }
            final int info = 2;
            btnCommit.setOnClickListener(new TransferClickListener(info, this, result));

            View areaGas = this.fragment.areaGas;
            if (areaGas == null) {
                Intrinsics.throwUninitializedPropertyAccessException("areaGas");
                throw null;
            }
            // Null removes the listener, so tapping the gas area does nothing in the error state.
            areaGas.setOnClickListener(null);
        }
    }
}
