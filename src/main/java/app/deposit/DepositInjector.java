package app.deposit;

/**
 * Injects the dependencies of a {@link DepositFragment}.
 */
public interface DepositInjector {
    /**
     * Fills the fragment's injected fields; called once from the fragment's attach.
     */
    void injectFragment(DepositFragment depositFragment);
}
