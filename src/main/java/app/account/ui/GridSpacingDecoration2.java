/*
 * Spaces the cells of a RecyclerView driven by a GridLayoutManager: an 8dp column gap is shared
 * out across each row, and a 12dp gap sits above every row but the first.
 */
package app.account.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.upgrade.DensityConverter;

public final class GridSpacingDecoration2 extends RecyclerView.ItemDecoration {

    public final int spacing;
    public final int rowSpacing;

    public GridLayoutManager layoutManager;
    public int spanCount;

    /**
     * Both gaps are converted from dp to pixels once, here, and truncated to whole pixels.
     */
    public GridSpacingDecoration2(DensityConverter graphicHelper) {
        spacing = (int) graphicHelper.dpToPx(8.0F);
        rowSpacing = (int) graphicHelper.dpToPx(12.0F);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The layout manager and span count are cached on the first call, so a later change to the
        // span count is not picked up.
        if (layoutManager == null) {
            layoutManager = (GridLayoutManager) parent.getLayoutManager();
            spanCount = layoutManager != null ? layoutManager.getSpanCount() : 0;
        }

        RecyclerView.ViewHolder vh = parent.getChildViewHolder(view);
        int position = (vh != null) ? vh.getAbsoluteAdapterPosition() : -1;

        // Share the horizontal spacing evenly across the columns; every row but the first gets a top gap.
        final int column = position % spanCount;
        // Example with 3 columns and 24px spacing: column 0 gets left 0 and right 16, column 1
        // gets 8 and 8, column 2 gets 16 and 0, so every cell gives up 16px in total.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;

        // Positions below spanCount form the first row and keep a zero top offset.
        if (position >= spanCount) {
            outRect.top = rowSpacing;
        }
    }

}
