/*
 * Rebinds the deposit and transfer areas of an AssetL1Fragment each time the observed Account
 * changes: a null account gives both areas a ReloadClickListener, and any other account gives them
 * an AccountClickListener holding it.
 */
package app.asset;

import androidx.lifecycle.Observer;

import org.meltanor.common.database.Account;

import unnamed.AccountClickListener;
import unnamed.ReloadClickListener;

public final class AccountObserver<T> implements Observer<Account> {
    public final AssetL1Fragment fragment;

    public AccountObserver(AssetL1Fragment assetL1Fragment) {
        this.fragment = assetL1Fragment;
    }

    @Override
    public final void onChanged(Account account) {
        if (account == null) {
            // Index 0 marks deposit and 1 marks transfer, since one listener class serves both
            // areas.
            this.fragment.areaDeposit.setOnClickListener(new ReloadClickListener(0, this));
            this.fragment.areaTransfer.setOnClickListener(new ReloadClickListener(1, this));
        } else {
            this.fragment.areaDeposit.setOnClickListener(new AccountClickListener(0, this, account));
            this.fragment.areaTransfer.setOnClickListener(new AccountClickListener(1, this, account));
        }
    }
}
