/*
 * Turns each observed StaticGasProvider into a displayed L1 gas fee: price times limit in the
 * native token's smallest units, converted to decimal by that token and shown with its symbol in
 * tvGas.
 */
package app.swap.ui;

import android.widget.TextView;

import java.math.BigInteger;

import androidx.lifecycle.Observer;

import app.utils.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import org.web3j.tx.gas.StaticGasProvider;
import org.meltanor.common.app.data.Token;

public final class GasFeeObserver<T> implements Observer {

    public final TransferL1Fragment fragment;

    public GasFeeObserver(TransferL1Fragment transferL1Fragment) {
        this.fragment = transferL1Fragment;
    }

    @Override
    public final void onChanged(Object gasProvider) {
        StaticGasProvider staticGas = (StaticGasProvider) gasProvider;
        Token token = Token.Companion.getNativeToken();

        Intrinsics.checkNotNullExpressionValue(staticGas, "it");
        // Example: gasPrice 20 and gasLimit 21000 give 420000 base units before intoDecimal scales
        // them; BigInteger multiplication cannot overflow.
        BigInteger fee = staticGas.getGasPrice().multiply(staticGas.getGasLimit());
        Intrinsics.checkNotNullExpressionValue(fee, "it.gasPrice.multiply(it.gasLimit)");
        String feeText = AppUtils.formatRoundedDefault(token.intoDecimal(fee), 6, null, 2);

        TextView gasText = fragment.tvGas;
        if (gasText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvGas");
            throw null;
        }
        // The symbol is appended directly after the number with no space.
        gasText.setText(new StringBuilder().append(feeText).append(token.getSymbol()).toString());
    }
}
