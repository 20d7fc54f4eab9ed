/*
 * Feeds each successful asset-list Result into the AssetL2Fragment's adapter and switches between
 * the list and the load-state area. Results that are not Success leave the screen as it is.
 */
package app.asset;

import android.view.View;

import androidx.lifecycle.Observer;

import app.upgrade.state.Result;
import java.util.List;
import org.meltanor.walletv2.R;

public final class WalletListObserver<T> implements Observer<Result<? extends List<? extends AssetViewItem>>> {
    public final AssetL2Fragment fragment;

    public WalletListObserver(AssetL2Fragment assetL2Fragment) {
        this.fragment = assetL2Fragment;
    }

    @Override
    public final void onChanged(Result<? extends List<? extends AssetViewItem>> result) {
        if (result instanceof Result.Success) {
            final List assets = (List) ((Result.Success) result).data;
            // The adapter gets the list even when it is empty, so rows from an earlier result are
            // cleared.
            this.fragment.getAdapter().setItems(assets);
            // No items shows no_records with ic_no_content in the load-state area, while the list
            // goes INVISIBLE and keeps its place in the layout.
            if (assets.isEmpty()) {
                AssetL2Fragment.areaLoadStateOf(this.fragment).setVisibility(View.VISIBLE);
                AssetL2Fragment.rvAssetsOf(this.fragment).setVisibility(View.INVISIBLE);
                this.fragment.tvListLoad.setText(this.fragment.getString(R.string.no_records));
                this.fragment.ivListLoad.setImageResource(R.drawable.ic_no_content);
            } else {
                AssetL2Fragment.areaLoadStateOf(this.fragment).setVisibility(View.INVISIBLE);
                AssetL2Fragment.rvAssetsOf(this.fragment).setVisibility(View.VISIBLE);
            }
        }
    }
}
