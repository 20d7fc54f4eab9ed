/*
 * Wraps a SwapFragment in the public final field outer, which is fixed at construction.
 */
package app.swap;

/**
 * The swap screen as its records adapter holds it: the fragment whose activity opens a record's
 * details.
 */
public final class HistoryFragment {
    public final SwapFragment outer;

    public HistoryFragment(SwapFragment fragment) {
        this.outer = fragment;
    }
}
