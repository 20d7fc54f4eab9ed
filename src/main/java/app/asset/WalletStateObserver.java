/*
 * Drives the balance header and load-state area of an AssetL2Fragment from a Result holding a
 * LayerBalance. Loading puts an animated image and loading text in place of the list. Error and
 * Success both end the pull-to-refresh first. Error then shows either a no-records state for
 * WalletNotSetupException or a toast and a network-error state for other exceptions, and Success
 * writes the dollar balance.
 */
package app.asset;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.repository.LayerBalance;
import app.upgrade.state.Result;
import app.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.meltanor.walletv2.R;
import text.format.StringHelper;
import wallet.error.WalletNotSetupException;

public final class WalletStateObserver<T> implements Observer<Result<? extends LayerBalance>> {
    public final AssetL2Fragment fragment;

    public WalletStateObserver(AssetL2Fragment assetL2Fragment) {
        this.fragment = assetL2Fragment;
    }

    @Override
    public final void onChanged(Result<? extends LayerBalance> state) {
        String msg;
        // The refresh is not finished here and tvBalance is left alone, so the last balance shown
        // stays until an Error or Success.
        if (state instanceof Result.Loading) {
            AssetL2Fragment.areaLoadStateOf(this.fragment).setVisibility(View.VISIBLE);
            AssetL2Fragment.rvAssetsOf(this.fragment).setVisibility(View.INVISIBLE);

            // asGif has Glide decode the loading drawable as an animated GIF in the status image.
            Glide.with(this.fragment)
                    .asGif()
                    .load(R.drawable.loading)
                    .into(this.fragment.ivListLoad);

            this.fragment.tvListLoad.setText(this.fragment.getResources().getText(R.string.loading_dots));
        } else {
            if (state instanceof Result.Error) {
                // If refreshView was never set, this call throws
                // UninitializedPropertyAccessException, and the throw that follows is never
                // reached.
                SmartRefreshLayout smartRefreshLayout = this.fragment.refreshView;
                if (smartRefreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("refreshView");
                    throw null;
                }
                smartRefreshLayout.finishRefresh();
                Exception exception = ((Result.Error) state).exception;
                // A wallet that is not set up looks like an empty account with no toast: balance
                // text_none, adapter emptied, and the no-records image and text.
                if (exception instanceof WalletNotSetupException) {
                    TextView text_balance = this.fragment.tvBalance;
                    text_balance.setText(this.fragment.getString(R.string.text_none));

                    this.fragment.getAdapter().setItems(EmptyList.INSTANCE);

                    this.fragment.areaLoadState.setVisibility(View.VISIBLE);
                    this.fragment.rvAssets.setVisibility(View.INVISIBLE);

                    this.fragment.ivListLoad.setImageResource(R.drawable.ic_no_content);
                    this.fragment.tvListLoad.setText(this.fragment.getString(R.string.no_records));
                } else {
                    String message = exception.getMessage();
                    // A missing or whitespace-only message falls back to the network_error string;
                    // any other message is shown as it is.
                    if (message == null || StringsKt.isBlank(message)) {
                        msg = this.fragment.getString(R.string.network_error);
                    } else {
                        msg = exception.getMessage();
                    }

                    // requireActivity throws IllegalStateException if the fragment has been
                    // detached by the time the error arrives.
                    Toast.makeText(this.fragment.requireActivity(), msg, Toast.LENGTH_SHORT).show();

                    this.fragment.areaLoadState.setVisibility(View.VISIBLE);
                    this.fragment.rvAssets.setVisibility(View.INVISIBLE);

                    this.fragment.ivListLoad.setImageResource(R.drawable.ic_network_error);
                    this.fragment.tvListLoad.setText(this.fragment.getString(R.string.network_error));
                }
            } else if (state instanceof Result.Success) {
                SmartRefreshLayout smartRefreshLayout2 = this.fragment.refreshView;
                if (smartRefreshLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("refreshView");
                    throw null;
                }
                smartRefreshLayout2.finishRefresh();
                LayerBalance balance = (LayerBalance) ((Result.Success) state).data;

                TextView text_balance2 = this.fragment.tvBalance;
                // The load-state area and list visibility are not changed here. The balance shows
                // '$' before the value formatted with 2, so a formatted 80.00 reads "$80.00".
                text_balance2.setText(StringHelper.newBuilderWithChar('$').append(AppUtils.formatRoundedDefault(balance.value, 2, null, 2)).toString());
            }
        }
    }
}
