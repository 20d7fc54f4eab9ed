/*
 * Drives the balance header and load-state area of an AssetL1Fragment from a Result carrying a
 * LayerBalance. Loading shows an animated image and loading text over a hidden list. Error and
 * Success first end the pull-to-refresh. Error then shows a no-records state for
 * WalletNotSetupException, or a toast plus a network-error state for anything else, and Success
 * writes the dollar balance.
 */
package app.asset;

import android.view.View;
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

public final class AssetStateObserver<T> implements Observer<Result<? extends LayerBalance>> {
    public final AssetL1Fragment fragment;

    public AssetStateObserver(AssetL1Fragment assetL1Fragment) {
        this.fragment = assetL1Fragment;
    }

    @Override
    public final void onChanged(Result<? extends LayerBalance> state) {
        String msg;
        // Loading neither finishes the refresh nor touches tvBalance, so the previous balance
        // stays on screen until an Error or Success arrives.
        if (state instanceof Result.Loading) {
            AssetL1Fragment.getAreaLoadState(this.fragment).setVisibility(View.VISIBLE);
            AssetL1Fragment.getRvAssets(this.fragment).setVisibility(View.INVISIBLE);

            // asGif makes Glide decode the loading drawable as an animated GIF for the status
            // image.
            Glide.with(this.fragment)
                    .asGif()
                    .load(R.drawable.loading)
                    .into(this.fragment.ivListLoad);
            this.fragment.tvListLoad.setText(this.fragment.getResources().getText(R.string.loading_dots));
        } else {
            if (state instanceof Result.Error) {
                // refreshView is set late; if it is still null, this call throws
                // UninitializedPropertyAccessException and the throw after it is never reached.
                SmartRefreshLayout smartRefreshLayout = this.fragment.refreshView;
                if (smartRefreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("refreshView");
                    throw null;
                }
                smartRefreshLayout.finishRefresh();

                Exception exception = ((Result.Error) state).exception;
                // A wallet that is not set up is shown as an empty account with no toast: the
                // balance reads text_none, the adapter is cleared, and the view matches an empty
                // list.
                if (exception instanceof WalletNotSetupException) {
                    this.fragment.tvBalance.setText(this.fragment.getString(R.string.text_none));
                    this.fragment.getAssetAdapter().setItems(EmptyList.INSTANCE);

                    this.fragment.areaLoadState.setVisibility(View.VISIBLE);
                    this.fragment.rvAssets.setVisibility(View.INVISIBLE);

                    this.fragment.ivListLoad.setImageResource(R.drawable.ic_no_content);
                    this.fragment.tvListLoad.setText(this.fragment.getString(R.string.no_records));
                } else {
                    String message = exception.getMessage();
                    // A null or blank message, such as "   ", falls back to the network_error
                    // string; otherwise the exception's own message is shown.
                    if (message == null || StringsKt.isBlank(message)) {
                        msg = this.fragment.getString(R.string.network_error);
                    } else {
                        msg = exception.getMessage();
                    }
                    // requireActivity throws IllegalStateException if the fragment is no longer
                    // attached when the error arrives.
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
                // Success leaves the load-state area and the list visibility unchanged. The
                // balance is '$' plus the value formatted with 2, so a formatted 1234.50 reads
                // "$1234.50".
                this.fragment.tvBalance.setText(StringHelper.newBuilderWithChar('$').append(AppUtils.formatRoundedDefault(balance.value, 2, null, 2)).toString());
            }
        }
    }
}
