/*
 * Click handler for one row built by AccountSelectAdapter2: it runs the row's action with the
 * row's data, then dismisses the popup reached through the view holder's owner field.
 */
package app.auth;

import android.view.View;

public final class AccountItemClickListener implements View.OnClickListener {
    public final SelectItem item;
    public final AccountSelectAdapter2.AccountViewHolder holder;

    public AccountItemClickListener(AccountSelectAdapter2.AccountViewHolder accountViewHolder, SelectItem selectItem) {
        this.holder = accountViewHolder;
        this.item = selectItem;
    }

    @Override
    public final void onClick(View view) {
        SelectItem item = this.item;
        item.action.invoke(item.data);
        this.holder.owner.popup.dismiss();
    }
}
