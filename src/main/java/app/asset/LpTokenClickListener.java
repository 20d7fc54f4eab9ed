/*
 * Click handler for LP rows: it shows a short toast with the text "lpToken" in the fragment's
 * activity, reached through the holder, the adapter and the factory.
 */
package app.asset;

import android.view.View;
import android.widget.Toast;

public final class LpTokenClickListener implements View.OnClickListener {
    public final AssetAdapter.AssetViewHolder viewHolder;

    public LpTokenClickListener(AssetAdapter.AssetViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        Toast.makeText(this.viewHolder.adapter.factory.fragment.requireActivity(), "lpToken", Toast.LENGTH_SHORT).show();
    }
}
