/*
 * Injects SwapRecordFragment; HiltViewModelListFragment casts its generated component to this
 * type.
 */
package app.transactions.records;

public interface ListFragmentInjector {
    void inject(SwapRecordFragment fragment);
}
