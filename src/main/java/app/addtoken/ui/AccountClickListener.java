/*
 * Opens the detail page of one account when its row is tapped. onClick walks from the view holder
 * through the adapter and its factory to the hosting fragment's activity. It then starts
 * FragmentContainerActivity with AccountDetailFragment and a bundle holding the account.
 */
package app.addtoken.ui;

import android.os.Bundle;
import android.view.View;

import app.account.ui.AccountDetailFragment;
import org.meltanor.common.activity.FragmentContainerActivity;
import org.meltanor.common.database.Account;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class AccountClickListener implements View.OnClickListener {
    public final AccountAdapter.AccountViewHolder owner;
    public final Account account;

    @Override
    public final void onClick(View view) {
        // requireActivity throws IllegalStateException if the fragment is detached when the tap
        // arrives.
        FragmentActivity activity = this.owner.outer.owner.outer.requireActivity();
        Account account = this.account;
        // Opens the account detail page inside the fragment container
        FragmentContainerActivity.Companion container = FragmentContainerActivity.Companion;
        KClass fragmentClass = Reflection.getOrCreateKotlinClass(AccountDetailFragment.class);
        Bundle bundle = new Bundle();
        // The account is stored as a Parcelable under the key "account".
        bundle.putParcelable("account", account);
        container.start(activity, fragmentClass, bundle);
    }

    public AccountClickListener(AccountAdapter.AccountViewHolder owner, Account account) {
        this.owner = owner;
        this.account = account;
    }
}
