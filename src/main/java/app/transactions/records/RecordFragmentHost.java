/*
 * Like the records HistoryFragment, wraps any Fragment in the final field this$0, which is set
 * once at construction and never reassigned.
 */
package app.transactions.records;

import androidx.fragment.app.Fragment;

/**
 * The liquidity records list as its row adapter holds it: the fragment that loads the token icons
 * and whose activity opens a record's details.
 */
public final class RecordFragmentHost {
    public final Fragment this$0;

    public RecordFragmentHost(Fragment fragment) {
        this.this$0 = fragment;
    }
}
