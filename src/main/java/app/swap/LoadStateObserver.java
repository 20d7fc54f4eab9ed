/*
 * Maps each state of the records result to what the fragment shows. Loading shows an animated
 * loading image and text; Error shows a network-error icon and text. Success shows either a
 * no-content icon and text for an empty list, or the list itself. Apart from a non-empty Success,
 * the list is hidden and the state area shown. Any other Result type leaves the views unchanged.
 */
package app.swap;

import android.view.View;

import java.util.List;

import org.meltanor.walletv2.R;

import app.transfer.view.SwapRecordViewItem;
import app.ui.BaseAdapter;
import app.upgrade.state.Result;
import androidx.lifecycle.Observer;
import com.bumptech.glide.Glide;

public final class LoadStateObserver implements Observer<Result<? extends List<? extends SwapRecordViewItem>>> {

    public final SwapFragment fragment;

    public LoadStateObserver(SwapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Result<? extends List<? extends SwapRecordViewItem>> recordResult) {
        if (recordResult instanceof Result.Loading) {
            // INVISIBLE hides the list but keeps its layout space.
            SwapFragment.getRecordsList(fragment).setVisibility(View.INVISIBLE);
            SwapFragment.getLoadStateArea(fragment).setVisibility(View.VISIBLE);
            // Glide loads the loading drawable as an animated GIF into the state icon, with the
            // request bound to the fragment.
            Glide.with(fragment).asGif()
                    .load(R.drawable.loading)
                    .into(SwapFragment.getLoadStateIcon(fragment));
            SwapFragment.getLoadStateText(fragment).setText(fragment.getString(R.string.loading_dots));
        } else if (recordResult instanceof Result.Error) {
            SwapFragment.getRecordsList(fragment).setVisibility(View.INVISIBLE);
            SwapFragment.getLoadStateArea(fragment).setVisibility(View.VISIBLE);
            // On error the adapter is not updated, so it keeps whatever rows it held before.
            SwapFragment.getLoadStateIcon(fragment).setImageResource(R.drawable.ic_network_error);
            SwapFragment.getLoadStateText(fragment).setText(fragment.getString(R.string.network_error));
        } else if (recordResult instanceof Result.Success) {
            // The unchecked cast assumes Success carries a list, and isEmpty below requires it to
            // be non-null.
            List<? extends SwapRecordViewItem> recordData = ((Result.Success<? extends List<? extends SwapRecordViewItem>>) recordResult).data;
            // The data goes to the lazily created adapter in both branches, including when the
            // list is empty.
            if (recordData.isEmpty()) {
                SwapFragment.getRecordsList(fragment).setVisibility(View.INVISIBLE);
                SwapFragment.getLoadStateArea(fragment).setVisibility(View.VISIBLE);
                SwapFragment.getLoadStateIcon(fragment).setImageResource(R.drawable.ic_no_content);
                SwapFragment.getLoadStateText(fragment).setText(fragment.getString(R.string.no_records));
            } else {
                SwapFragment.getRecordsList(fragment).setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the state area's space reserved.
                SwapFragment.getLoadStateArea(fragment).setVisibility(View.INVISIBLE);
            }
            ((BaseAdapter) fragment.adapterLazy.getValue()).setItems(recordData);
        }
    }
}
