/*
 * Updates the deposit button and the gas row each time the deposit state changes. A Success result
 * carries a DepositMeta. For it, the button and the gas area get click listeners built with modes
 * 0 and 1 over the same result, and the gas fee is shown in ETH. An Error result shows the none
 * text for gas, gives the button a mode 2 listener and removes the gas area's listener. Any other
 * Result leaves the views unchanged.
 */
package app.deposit;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.utils.AppUtils;
import app.upgrade.state.Result;

import java.math.BigInteger;

import org.web3j.tx.gas.StaticGasProvider;
import org.meltanor.common.app.data.Token;
import org.meltanor.walletv2.R;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class DepositStateObserver<T> implements Observer<T> {
    public final DepositFragment fragment;

    public DepositStateObserver(DepositFragment depositFragment) {
        this.fragment = depositFragment;
    }

    public DepositFragment getFragment() {
        return this.fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object o) {
        Result result2 = (Result) o;
        if (result2 instanceof Result.Success) {
            Result.Success success = (Result.Success) result2;
            DepositMeta depositMeta = (DepositMeta) success.data;
            Button button = this.fragment.btnDeposit;
            if (button != null) {
                // Each listener holds this observer and the whole result. setOnClickListener
                // replaces the earlier handler, so a later state swaps out the handlers set here
                // instead of adding to them.
                button.setOnClickListener(new unnamed.DepositClickListener(0, this, result2));
                StaticGasProvider staticGasProvider = depositMeta.gasProvider;
                Token token = Token.Companion.getEth();
                // The fee is gasPrice times gasLimit as a BigInteger, so it cannot overflow. For
                // example, 20,000,000,000 times 21,000 gives 420,000,000,000,000.
                // Token.intoDecimal for the ETH token turns that into a decimal, which is
                // formatted with 6 as the precision argument and suffixed with " ETH".
                BigInteger multiply = staticGasProvider.getGasPrice().multiply(staticGasProvider.getGasLimit());
                Intrinsics.checkNotNullExpressionValue(multiply, "gasProvider.gasPrice.mul\u2026ply(gasProvider.gasLimit)");
                String str = AppUtils.formatRoundedDefault$default(token.intoDecimal(multiply), 6, null, 2) + " ETH";
                TextView textView = this.fragment.tvGas;
                if (textView != null) {
                    textView.setText(str);
                    View view = this.fragment.areaGas;
                    if (view != null) {
                        view.setOnClickListener(new unnamed.DepositClickListener(1, this, result2));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("areaGas");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvGas");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("btnDeposit");
                throw null;
            }
        }
        if (result2 instanceof Result.Error) {
            TextView textView2 = this.fragment.tvGas;
            if (textView2 != null) {
                textView2.setText(this.fragment.getString(R.string.text_none));
                Button button2 = this.fragment.btnDeposit;
                if (button2 != null) {
                    button2.setOnClickListener(new unnamed.DepositClickListener(2, this, result2));
                    View view2 = this.fragment.areaGas;
                    if (view2 != null) {
                        // Clearing the listener stops the gas area from running a handler tied to
                        // an earlier successful result.
                        view2.setOnClickListener(null);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("areaGas");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("btnDeposit");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvGas");
                throw null;
            }
        }
    }
}
