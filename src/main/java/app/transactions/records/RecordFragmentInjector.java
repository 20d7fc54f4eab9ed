/*
 * Injects TransDetailFragment; HiltPlainFragment casts its generated component to this type.
 */
package app.transactions.records;

public interface RecordFragmentInjector {
    void inject(TransDetailFragment fragment);
}
