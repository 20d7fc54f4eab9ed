/*
 * Observer of a Boolean network-error flag: on true it swaps the gas group for the loading view
 * showing a network-error image; false is ignored, leaving GasPriceObserver to restore the normal
 * view when data arrives.
 */
package app.auth;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import org.meltanor.walletv2.R;
import androidx.lifecycle.Observer;

public final class NetworkErrorObserver<T> implements Observer {
    public final GasSelectPopup owner;

    public NetworkErrorObserver(GasSelectPopup gasSelectPopup) {
        this.owner = gasSelectPopup;
    }

    @Override
    public void onChanged(Object o) {
        Boolean bool = (Boolean) o;
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        if (bool.booleanValue()) {
            // INVISIBLE, so the layout keeps its space.
            this.owner.gasGroup.setVisibility(View.INVISIBLE);
            this.owner.getLoadingView().setVisibility(View.VISIBLE);
            this.owner.getLoadingView().setImageResource(R.drawable.ic_network_error);
        }
    }
}
