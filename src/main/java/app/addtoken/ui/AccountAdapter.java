/*
 * Shows a list of Account rows. createViewHolder inflates one row per item and wraps it in an
 * AccountViewHolder. Its bind fills the name and address texts, sets the selected icon's
 * visibility and attaches an AccountClickListener that holds that row's account. The owner factory
 * is kept so that the listener can reach the hosting fragment through the holder's outer field.
 */
package app.addtoken.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.meltanor.common.database.Account;
import org.meltanor.walletv2.R;

import app.ui.BaseAdapter;
import app.ui.BaseViewHolder;

public final class AccountAdapter extends BaseAdapter<Account> {
    public final AccountAdapterFactory owner;

    @Override
    public BaseViewHolder<Account> createViewHolder(ViewGroup parent) {
        // Passing false leaves the row unattached; the parent only supplies layout parameters.
        final View contentView = inflater.inflate(R.layout.item_account_management, parent, false);
        return new AccountViewHolder(contentView);
    }

    public final class AccountViewHolder extends BaseViewHolder<Account> {
        public final AccountAdapter outer = AccountAdapter.this;
        public final TextView nameText;
        public final TextView addressText;
        public final ImageView selectedIcon;

        AccountViewHolder(View contentView) {
            super(contentView);
            this.nameText = (TextView) contentView.findViewById(R.id.tv_name);
            this.addressText = (TextView) contentView.findViewById(R.id.tv_address);
            this.selectedIcon = (ImageView) contentView.findViewById(R.id.iv_selected);
        }

        @Override
        public void initView(View itemView) {
        }

        @Override
        public void bind(Account item, View view) {
            this.nameText.setText(item.getName());
            this.addressText.setText(item.getAddress());
            // 0 and 4 are View.VISIBLE and View.INVISIBLE, so an unselected row keeps the icon's
            // space and its texts stay aligned.
            this.selectedIcon.setVisibility(item.getSelected() ? 0 : 4);
            // A fresh listener is set on every bind, replacing any listener left on this row view
            // by an earlier item.
            view.setOnClickListener(new AccountClickListener(this, item));
        }
    }

    public AccountAdapter(AccountAdapterFactory owner, Context context) {
        super(context);
        this.owner = owner;
    }

    public AccountAdapter(AccountManagementFragment fragment, Context context) {
        this(new AccountAdapterFactory(fragment), context);
    }
}
