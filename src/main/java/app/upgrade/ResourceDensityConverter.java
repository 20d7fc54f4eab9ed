/*
 * Converts dp to pixels using the display density of the context's resources: at density 2.75, 10
 * dp gives 27.5 px.
 */
package app.upgrade;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceDensityConverter implements DensityConverter {
    public final Context context;

    public ResourceDensityConverter(Context context) {
        this.context = context;
    }

    @Override
    public float dpToPx(float dp) {
        Resources resources = this.context.getResources();
        return resources.getDisplayMetrics().density * dp;
    }
}
