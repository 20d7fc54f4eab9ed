/*
 * Formats a double with at most i fraction digits and drops trailing zeros. Example: i = 2 builds
 * pattern "0.##", so 3.14159 gives "3.14" and 2.5 gives "2.5". Separators follow the default
 * locale.
 */
package app.upgrade;

import java.text.DecimalFormat;
import java.util.Iterator;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

public final class DecimalFormatterKt {
    public static final String formatDecimal(double d, int i) {
        StringBuilder sb = new StringBuilder();
        sb.append("0.");
        // One optional fraction digit per requested decimal place
        Iterator it = new IntRange(1, i).iterator();
        while (it.hasNext()) {
            ((IntIterator) it).nextInt();
            sb.append("#");
        }
        String format = new DecimalFormat(sb.toString()).format(d);
        return format;
    }
}
