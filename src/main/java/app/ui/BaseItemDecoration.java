/*
 * Loads the divider drawable that the subclass names and wraps it in an InsetDrawable. The
 * constructor calls getDividerDrawableResId before any subclass field is set, so that method must
 * not read subclass fields.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.DisplayMetrics;
import androidx.recyclerview.widget.DividerItemDecoration;
import kotlin.jvm.internal.Intrinsics;

/**
 * Divider inset by 20dp on the left and right. Subclasses only supply the drawable resource.
 */
public abstract class BaseItemDecoration extends DividerItemDecoration {
    public final Context context;
    public final Drawable divider;

    public BaseItemDecoration(Context context) {
        // Orientation 1 is DividerItemDecoration.VERTICAL, so a divider is drawn between the rows
        // of a vertical list.
        super(context, 1);
        Intrinsics.checkNotNullParameter(context, "context");

        // This field must be set before setDrawable below, because getInsetSize reads it to get
        // the display density.
        this.context = context;
        Drawable drawable = context.getResources().getDrawable(getDividerDrawableResId());
        Intrinsics.checkNotNullExpressionValue(drawable, "context.resources.getDra\u2026etDividerDrawableResId())");
        this.divider = drawable;
        setDrawable(new InsetDrawable(this.divider, getInsetSize(), 0, getInsetSize(), 0));
    }

    public abstract int getDividerDrawableResId();

    public final int getInsetSize() {
        Resources resources = this.context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        DisplayMetrics tempDisplayMetrics = resources.getDisplayMetrics();
        // The cast truncates, so a density of 2.625 gives 52.5, which becomes 52 px.
        return (int) (tempDisplayMetrics.density * 20.0f);
    }
}
