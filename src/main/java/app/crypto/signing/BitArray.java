/*
 * Holds bits as a boolean array and prints them as 1s and 0s.
 */
package app.crypto.signing;

public final class BitArray {
    public final boolean[] bits;

    public BitArray(int bitSize) {
        bits = new boolean[bitSize];
    }

    public BitArray(boolean[] bits) {
        this.bits = bits;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (boolean bit : this.bits) {
            // Each bit, the last included, gets a trailing comma, so {true, false} prints "1, 0,
            // ".
            builder.append(bit ? 1 : 0).append(", ");
        }
        return builder.toString();
    }
}
