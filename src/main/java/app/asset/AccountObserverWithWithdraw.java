/*
 * Rebinds the deposit, transfer and withdraw areas of an AssetL2Fragment each time the observed
 * Account changes. A null account gives all three areas a RetryClickListener, and any other
 * account gives them an AccountOptionClickListener holding that account, replacing whatever
 * listener each area had.
 */
package app.asset;

import androidx.lifecycle.Observer;

import org.meltanor.common.database.Account;

import unnamed.AccountOptionClickListener;
import unnamed.RetryClickListener;

public final class AccountObserverWithWithdraw<T> implements Observer<Account> {
    public final AssetL2Fragment fragment;

    public AccountObserverWithWithdraw(AssetL2Fragment assetL2Fragment) {
        this.fragment = assetL2Fragment;
    }

    @Override
    public final void onChanged(Account account) {
        if (account == null) {
            // Indices 0, 1 and 2 mark deposit, transfer and withdraw, in the same order the
            // non-null branch uses.
            this.fragment.areaDeposit.setOnClickListener(new RetryClickListener(0, this));
            this.fragment.areaTransfer.setOnClickListener(new RetryClickListener(1, this));
            this.fragment.areaWithdraw.setOnClickListener(new RetryClickListener(2, this));
        } else {
            this.fragment.areaDeposit.setOnClickListener(new AccountOptionClickListener(0, this, account));
            this.fragment.areaTransfer.setOnClickListener(new AccountOptionClickListener(1, this, account));
            this.fragment.areaWithdraw.setOnClickListener(new AccountOptionClickListener(2, this, account));
        }
    }
}
