package app.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only the bottom offset is set, so every item gets the same gap below it, the last one included,
 * and the other sides stay as received.
 */
public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int bottomSpacing;

    public SpaceItemDecoration(int bottomSpacing) {
        super();
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        p0.b0.c.l.e(outRect, "outRect");
        p0.b0.c.l.e(view, "view");
        p0.b0.c.l.e(parent, "parent");
        p0.b0.c.l.e(state, "state");

        outRect.bottom = this.bottomSpacing;
    }
}
