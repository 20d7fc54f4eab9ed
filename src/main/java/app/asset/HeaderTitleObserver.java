/*
 * Copies each title string this observer receives into the AssetL1Fragment's tvTitle; a null value
 * is passed straight to setText.
 */
package app.asset;

import android.widget.TextView;

import androidx.lifecycle.Observer;

public final class HeaderTitleObserver<T> implements Observer<String> {
    public final AssetL1Fragment fragment;

    public HeaderTitleObserver(AssetL1Fragment assetL1Fragment) {
        this.fragment = assetL1Fragment;
    }

    @Override
    public final void onChanged(String it) {
        TextView text_title = this.fragment.tvTitle;

        text_title.setText(it);
    }
}
