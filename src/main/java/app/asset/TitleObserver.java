/*
 * Copies each title string this observer receives into the AssetL2Fragment's tvTitle; a null value
 * goes straight to setText.
 */
package app.asset;

import android.widget.TextView;

import androidx.lifecycle.Observer;

public final class TitleObserver<T> implements Observer<String> {
    public final AssetL2Fragment fragment;

    public TitleObserver(AssetL2Fragment assetL2Fragment) {
        this.fragment = assetL2Fragment;
    }

    @Override
    public final void onChanged(String it) {
        TextView text_title = this.fragment.tvTitle;

        text_title.setText(it);
    }
}
