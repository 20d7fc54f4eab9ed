/*
 * Item decoration whose only choice is the drawable: getDividerDrawableResId returns the gray
 * divider. The context goes to BaseItemDecoration, and the second constructor first builds a
 * DividerFactory from the fragment.
 */
package app.addtoken.ui;

import android.content.Context;

import org.meltanor.walletv2.R;

import app.ui.BaseItemDecoration;

public final class DividerDecoration extends BaseItemDecoration {
    @Override
    public int getDividerDrawableResId() {
        return R.drawable.divider_gray;
    }

    public DividerDecoration(DividerFactory owner, Context context) {
        super(context);
    }

    public DividerDecoration(AddTokenFragment fragment, Context context) {
        this(new DividerFactory(fragment), context);
    }
}
