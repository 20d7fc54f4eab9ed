/*
 * Injects LiquidityRecordFragment; HiltViewModelFragment casts its generated component to this
 * type.
 */
package app.transactions.records;

public interface FragmentInjector {
    void inject(LiquidityRecordFragment fragment);
}
