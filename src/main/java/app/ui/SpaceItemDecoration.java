/*
 * Adds a fixed gap below every RecyclerView row and leaves the other three sides at zero.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int bottomSpacing;

    public SpaceItemDecoration(int bottomSpacing) {
        super();
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");

        // Only the bottom offset is set, including on the last row; e.g. 16 gives each row 16 px
        // of space beneath it.
        outRect.bottom = this.bottomSpacing;
    }
}
