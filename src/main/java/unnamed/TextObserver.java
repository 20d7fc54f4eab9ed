/*
 * Binds String LiveData to views on an AddLiquidityFragment, one view for each kind from 0 to 10;
 * any other kind throws a NullPointerException. Most kinds write straight into a late-set TextView
 * or Button and throw UninitializedPropertyAccessException when that field is still null. Kinds 4
 * and 5 write to the two amount inputs, and only while the input lacks focus.
 */
package unnamed;

import android.widget.Button;
import android.widget.TextView;

import app.liquidity.ui.AddLiquidityFragment;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class TextObserver<T> implements Observer<T> {
    public final int kind;
    public final Object owner;

    @Override
    public final void onChanged(T t) {
        switch (this.kind) {
            case 1:
                // Kind 1 fills the B-to-A price; kind 0, handled last, fills A-to-B.
                TextView textView = ((AddLiquidityFragment) this.owner).tvPriceBToA;
                if (textView != null) {
                    // A null value clears the text, since TextView shows null as empty.
                    textView.setText((String) t);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvPriceBToA");
                    throw null;
                }
            case 2:
                // Kind 2 shows the fee text.
                TextView textView2 = ((AddLiquidityFragment) this.owner).tvFee;
                if (textView2 != null) {
                    textView2.setText((String) t);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvFee");
                    throw null;
                }
            case 3:
                // Kind 3 shows the received LP description.
                TextView textView3 = ((AddLiquidityFragment) this.owner).tvReceivedLpDesc;
                if (textView3 != null) {
                    textView3.setText((String) t);
                    return;
                } else {
                    // The reported name "tvReceiveLPDesc" differs from the field tvReceivedLpDesc.
                    Intrinsics.throwUninitializedPropertyAccessException("tvReceiveLPDesc");
                    throw null;
                }
            case 4:
                // While amount A has focus the incoming value is dropped, so text the user is
                // typing there is not overwritten.
                if (!AddLiquidityFragment.getEtAmountA((AddLiquidityFragment) this.owner).hasFocus()) {
                    AddLiquidityFragment.getEtAmountA((AddLiquidityFragment) this.owner).setText((String) t);
                    return;
                }
                return;
            case 5:
                // Same rule for amount B, so a value computed while one amount is being edited can
                // still fill the other.
                if (!AddLiquidityFragment.getEtAmountB((AddLiquidityFragment) this.owner).hasFocus()) {
                    AddLiquidityFragment.getEtAmountB((AddLiquidityFragment) this.owner).setText((String) t);
                    return;
                }
                return;
            case 6:
                // Kind 6 sets the supply button's label from the stream.
                Button button = ((AddLiquidityFragment) this.owner).btnSupply;
                if (button != null) {
                    button.setText((String) t);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("btnSupply");
                    throw null;
                }
            case 7:
                // Kind 7 shows the reference price and kind 8 the slippage.
                TextView textView4 = ((AddLiquidityFragment) this.owner).tvRefPrice;
                if (textView4 != null) {
                    textView4.setText((String) t);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvRefPrice");
                    throw null;
                }
            case 8:
                TextView textView5 = ((AddLiquidityFragment) this.owner).tvSlippage;
                if (textView5 != null) {
                    textView5.setText((String) t);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvSlippage");
                    throw null;
                }
            case 9:
                // Kinds 9 and 10 show the available amounts of A and B.
                TextView textView6 = ((AddLiquidityFragment) this.owner).tvAvailableAmountA;
                if (textView6 != null) {
                    textView6.setText((String) t);
                    return;
                } else {
                    // The reported names "tvAvailableA" and "tvAvailableB" differ from the fields
                    // tvAvailableAmountA and tvAvailableAmountB.
                    Intrinsics.throwUninitializedPropertyAccessException("tvAvailableA");
                    throw null;
                }
            case 10:
                TextView textView7 = ((AddLiquidityFragment) this.owner).tvAvailableAmountB;
                if (textView7 != null) {
                    textView7.setText((String) t);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvAvailableB");
                    throw null;
                }
            // Case order in the switch has no effect on which case runs.
            case 0:
                TextView textView8 = ((AddLiquidityFragment) this.owner).tvPriceAToB;
                if (textView8 != null) {
                    textView8.setText((String) t);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvPriceAToB");
                    throw null;
                }
            default:
                throw null;
        }
    }

    public TextObserver(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }
}
