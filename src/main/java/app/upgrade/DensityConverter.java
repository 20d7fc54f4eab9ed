/*
 * Converts a length in density-independent pixels to physical pixels.
 */
package app.upgrade;

public interface DensityConverter {
    float dpToPx(float dp);
}
