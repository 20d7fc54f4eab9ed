/*
 * Item decoration for the L2 records list whose divider is the gray drawable.
 * getDividerDrawableResId delegates to getDividerRes, so overriding the latter changes both.
 */
package app.asset.records;

import android.content.Context;

import org.meltanor.walletv2.R;

import app.ui.BaseItemDecoration;

public final class TokenL2Divider extends BaseItemDecoration {
    public TokenL2Divider(TokenL2DividerOwner dividerOwner, Context context) {
        super(context);
    }

    public TokenL2Divider(TokenL2RecordsFragment fragment, Context context) {
        this(new TokenL2DividerOwner(fragment), context);
    }

    public int getDividerDrawableResId() {
        return getDividerRes();
    }

    public int getDividerRes() {
        return R.drawable.divider_gray;
    }
}
