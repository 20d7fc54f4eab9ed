/*
 * Binds Account records into rows of item_account_select for an account-choosing list. The adapter
 * inflates each row and hands it to AccountViewHolder, which looks up the name, address and check
 * views once. On each bind the holder fills those views from the account and installs a
 * SelectAccountClick carrying the holder and that account. The repository and coroutine scope sit
 * in public fields, reachable from each holder through its owner field.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.meltanor.common.database.Account;
import org.meltanor.walletv2.R;

import app.repository.AccountRepository;
import app.ui.BaseAdapter;
import app.ui.BaseViewHolder;
import androidx.lifecycle.LifecycleCoroutineScope;
import kotlin.jvm.internal.Intrinsics;

public final class AccountSelectAdapter extends BaseAdapter<Account> {
    public final AccountRepository accountRepo;
    public final LifecycleCoroutineScope lifecycleOwner;

    /**
     * Only context goes to BaseAdapter, whose inflater createViewHolder later uses.
     */
    public AccountSelectAdapter(LifecycleCoroutineScope lifecycleOwner, AccountRepository accountRepository, Activity activity, Context context) {
        super(context);
        this.lifecycleOwner = lifecycleOwner;
        this.accountRepo = accountRepository;
    }

    @Override // app.ui.BaseAdapter
    public BaseViewHolder<Account> createViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // With attachToRoot false, the RecyclerView attaches the row itself while the parent's
        // layout params still size it.
        View inflate = this.inflater.inflate(R.layout.item_account_select, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "contentView");
        // The same view is passed twice: once for child lookups and once as the holder's itemView.
        return new AccountViewHolder(this, inflate, inflate);
    }

    public static final class AccountViewHolder extends BaseViewHolder<Account> {
        public final TextView addressView;
        public final ImageView checkView;
        public final TextView nameView;
        public final AccountSelectAdapter owner;

        public AccountViewHolder(AccountSelectAdapter accountSelectAdapter, View view, View itemView) {
            super(itemView);
            this.owner = accountSelectAdapter;
            View findViewById = view.findViewById(R.id.tv_name);
            Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById(R.id.tv_name)");
            this.nameView = (TextView) findViewById;
            View addressFound = view.findViewById(R.id.tv_address);
            Intrinsics.checkNotNullExpressionValue(addressFound, "contentView.findViewById(R.id.tv_address)");
            this.addressView = (TextView) addressFound;
            View checkFound = view.findViewById(R.id.iv_check);
            Intrinsics.checkNotNullExpressionValue(checkFound, "contentView.findViewById(R.id.iv_check)");
            this.checkView = (ImageView) checkFound;
        }

        @Override // app.ui.BaseViewHolder
        public void bind(Account account, View view) {
            Intrinsics.checkNotNullParameter(account, "item");
            Intrinsics.checkNotNullParameter(view, "view");
            this.nameView.setText(account.getName());
            this.addressView.setText(account.getAddress());
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so unselected rows hide the check mark
            // but keep its space and the row layout does not shift.
            this.checkView.setVisibility(account.getSelected() ? 0 : 4);
            // A fresh listener is set on every bind, so a recycled row always acts on the account
            // it now shows.
            view.setOnClickListener(new SelectAccountClick(this, account));
        }

        @Override // app.ui.BaseViewHolder
        public void recycle(View view) {
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
    }
}
