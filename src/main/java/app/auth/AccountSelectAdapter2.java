/*
 * Supplies the two rows of a popup list built on BaseAccountListPopup: getItems creates them for a
 * given account, createViewHolder and getLayoutRes say how each row is inflated, and
 * AccountViewHolder fills the icon, title and subtitle and wires the tap. Row strings are read
 * through the application context stored at construction, and a tap runs the row's action before
 * the popup closes.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import java.util.List;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.AccountDisplayItem;
import app.ui.BaseViewHolder;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import org.meltanor.common.database.Account;
import org.meltanor.walletv2.R;

/**
 * Deposit sheet of a layer-two account; rows show an AccountDisplayItem: title, subtitle, icon.
 */
public final class AccountSelectAdapter2 extends BaseAccountListPopup<AccountDisplayItem, Account> {
    /**
     * Application context captured in the constructor; getItems reads all four row strings through
     * it.
     */
    public final Context appContext;

    /**
     * Binds one SelectItem row of the item_select_item_icon layout; the constructor's lookups
     * require that layout to contain iv_img, tv_title and tv_sub_title, otherwise the null checks
     * throw.
     */
    public final class AccountViewHolder extends BaseViewHolder<SelectItem<AccountDisplayItem>> {
        public final ImageView iconView;
        public final TextView subtitleView;
        public final TextView titleView;
        // enclosing popup, read by the item click listener
        final AccountSelectAdapter2 owner = AccountSelectAdapter2.this;

        public AccountViewHolder(View contentView) {
            super(contentView);
            Intrinsics.checkNotNullParameter(contentView, "contentView");
            View findViewById = contentView.findViewById(R.id.iv_img);
            Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById(R.id.iv_img)");
            this.iconView = (ImageView) findViewById;
            View findViewById2 = contentView.findViewById(R.id.tv_title);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "contentView.findViewById(R.id.tv_title)");
            this.titleView = (TextView) findViewById2;
            View findViewById3 = contentView.findViewById(R.id.tv_sub_title);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "contentView.findViewById(R.id.tv_sub_title)");
            this.subtitleView = (TextView) findViewById3;
        }

        /**
         * The item's data supplies the title, subtitle and drawable resource id; a new
         * AccountItemClickListener replaces any listener left on a reused view.
         */
        @Override
        public void bind(SelectItem<AccountDisplayItem> selectItem, View view) {
            Intrinsics.checkNotNullParameter(selectItem, "item");
            Intrinsics.checkNotNullParameter(view, "view");
            this.titleView.setText(selectItem.data.title);
            this.subtitleView.setText(selectItem.data.subTitle);
            this.iconView.setImageResource(selectItem.data.icon);
            view.setOnClickListener(new AccountItemClickListener(this, selectItem));
        }

        /**
         * Nothing is released on recycle beyond the null check.
         */
        @Override
        public void recycle(View itemView) {
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }

    /**
     * The base class receives activity and onDismiss before they are null-checked, because Java
     * requires the super call to come first.
     */
    public AccountSelectAdapter2(Activity activity, Function0<Unit> onDismiss) {
        super(activity, onDismiss);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        Context applicationContext = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
        this.appContext = applicationContext;
    }

    /**
     * The deposit rows of a layer-two account: deposit from L1 opens DepositFragment, receive opens
     * the account's layer-two receive page.
     */
    @Override
    public List<SelectItem<AccountDisplayItem>> getItems(Activity activity, Account account) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(account, "account");
        // Each row pairs an icon resource with a title and a subtitle string; deposit is first in
        // the returned list and receive second.
        AccountDisplayItem deposit = new AccountDisplayItem(R.drawable.ic_ethereum,
                this.appContext.getString(R.string.deposit_from_l1_to_l2), this.appContext.getString(R.string.transfer_to_fast_account));
        AccountDisplayItem receive = new AccountDisplayItem(R.mipmap.ic_launcher,
                this.appContext.getString(R.string.receive_in_fast_account), this.appContext.getString(R.string.receive_desc_l2));
        // The deposit action needs only the activity, while the receive action also captures the
        // account passed to this call.
        return CollectionsKt.listOf(new SelectItem<>(deposit, new OpenAccountListAction(activity)),
                new SelectItem<>(receive, new OpenAccountDetailAction(activity, account)));
    }

    @Override
    public BaseViewHolder<SelectItem<AccountDisplayItem>> createViewHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "contentView");
        return new AccountViewHolder(view);
    }

    /**
     * Layout inflated for each row; it must carry the views that AccountViewHolder looks up.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.item_select_item_icon;
    }

    @Override
    public int getTitleRes() {
        return R.string.deposit;
    }
}
