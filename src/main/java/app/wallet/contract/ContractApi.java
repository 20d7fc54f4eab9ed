/*
 * Empty type returned by DepositContract.Companion.load; callers cast it to DepositContract to
 * send deposits.
 */
package app.wallet.contract;

public interface ContractApi {
}
