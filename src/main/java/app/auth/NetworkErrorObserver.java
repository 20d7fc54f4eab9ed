package app.auth;

import kotlin.jvm.internal.Intrinsics;
import org.meltanor.walletv2.R;
import androidx.lifecycle.Observer;

/**
 * On a network error, hides the gas options and shows an error icon in place of the loader.
 */
public final class NetworkErrorObserver<T> implements Observer {
    public final GasSelectPopup owner;

    public NetworkErrorObserver(GasSelectPopup gasSelectPopup) {
        this.owner = gasSelectPopup;
    }

    @Override
    public void onChanged(Object o) {
        Boolean bool = (Boolean) o;
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        // A false value leaves the views as they are; it does not bring the options back.
        if (bool.booleanValue()) {
            // 4 is INVISIBLE, so the layout keeps its space; 0 is VISIBLE.
            this.owner.gasGroup.setVisibility(4);
            this.owner.getLoadingView().setVisibility(0);
            this.owner.getLoadingView().setImageResource(R.drawable.ic_network_error);
        }
    }
}
