/*
 * An activity result contract that starts FragmentContainerActivity showing ChangePwdFragment,
 * with an Account under the "account" key, and turns the reply into the Account stored under
 * "result_account".
 */
package app.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.jvm.internal.Reflection;

import org.meltanor.common.activity.FragmentContainerActivity;
import org.meltanor.common.database.Account;

public final class AccountPickerContract extends ActivityResultContract<Account, Account> {
    /**
     * Its fragment field is where createIntent reads the account it sends.
     */
    public final AccountHost owner;

    public AccountPickerContract(AccountHost owner) {
        this.owner = owner;
    }

    public AccountPickerContract(AccountDetailFragment fragment) {
        this(new AccountHost(fragment));
    }

    @Override
    public Intent createIntent(Context context, Account input) {
        Bundle bundle = new Bundle();
        // The account is read from the owner's fragment; the input argument is not used.
        bundle.putParcelable("account", AccountDetailFragment.getAccount(this.owner.fragment));
        return FragmentContainerActivity.Companion
                .createIntent(context, Reflection.getOrCreateKotlinClass(ChangePwdFragment.class), bundle);
    }

    @Override
    public Account parseResult(int resultCode, Intent intent) {
        // resultCode is not checked: any non-null reply is read, and a null reply yields null.
        return null != intent ? intent.<Account>getParcelableExtra("result_account") : null;
    }
}
