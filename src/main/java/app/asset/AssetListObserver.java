/*
 * Pushes each successful asset-list Result into the AssetL1Fragment's adapter and switches between
 * the list and the load-state area. Loading and Error results are ignored here.
 */
package app.asset;

import android.view.View;

import androidx.lifecycle.Observer;

import app.upgrade.state.Result;
import java.util.List;
import org.meltanor.walletv2.R;

public final class AssetListObserver<T> implements Observer<Result<? extends List<? extends AssetViewItem>>> {
    public final AssetL1Fragment fragment;

    public AssetListObserver(AssetL1Fragment assetL1Fragment) {
        this.fragment = assetL1Fragment;
    }

    @Override
    public final void onChanged(Result<? extends List<? extends AssetViewItem>> result) {
        if (result instanceof Result.Success) {
            List assets = (List) ((Result.Success) result).data;
            // Items are set even when the list is empty, so old rows are replaced by nothing.
            this.fragment.getAssetAdapter().setItems(assets);
            // An empty list shows the load-state area with no_records and ic_no_content. The list
            // is made INVISIBLE, so it still keeps its space in the layout.
            if (assets.isEmpty()) {
                AssetL1Fragment.getAreaLoadState(this.fragment).setVisibility(View.VISIBLE);
                AssetL1Fragment.getRvAssets(this.fragment).setVisibility(View.INVISIBLE);
                this.fragment.tvListLoad.setText(this.fragment.getString(R.string.no_records));
                this.fragment.ivListLoad.setImageResource(R.drawable.ic_no_content);
            } else {
                AssetL1Fragment.getAreaLoadState(this.fragment).setVisibility(View.INVISIBLE);
                AssetL1Fragment.getRvAssets(this.fragment).setVisibility(View.VISIBLE);
            }
        }
    }
}
