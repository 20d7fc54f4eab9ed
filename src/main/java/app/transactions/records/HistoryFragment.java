/*
 * Wraps any Fragment in the final field this$0, fixed at construction; no particular fragment
 * subtype is required.
 */
package app.transactions.records;

import androidx.fragment.app.Fragment;

/**
 * The swap records list as its row adapter holds it: the fragment whose activity opens a record's
 * details.
 */
public final class HistoryFragment {
    public final Fragment this$0;

    public HistoryFragment(Fragment fragment) {
        this.this$0 = fragment;
    }
}
