/*
 * Account callback that opens one page inside FragmentContainerActivity, chosen by pageIndex, with
 * no argument bundle.
 */
package app.asset;

import androidx.fragment.app.FragmentActivity;

import org.meltanor.common.activity.FragmentContainerActivity;
import org.meltanor.common.database.Account;

import app.pages.withdraw.WithdrawFragment;
import app.swap.ui.TransferL2Fragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class OpenPageAction extends Lambda<Unit> implements Function1<Account, Unit> {
    public final int pageIndex;
    /**
     * Typed as Object but cast to AssetL2Fragment on invoke, so any other owner ends in
     * ClassCastException.
     */
    public final Object owner;

    public OpenPageAction(int pageIndex, Object owner) {
        super(1);
        this.pageIndex = pageIndex;
        this.owner = owner;
    }

    // Page 0 routes to the transfer page, page 1 to the withdraw page
    @Override
    public final Unit invoke(Account it) {
        int index = this.pageIndex;
        if (index != 0) {
            if (index != 1) {
                // Indexes other than 0 and 1 end here; throwing null raises a
                // NullPointerException.
                throw null;
            }
            FragmentContainerActivity.Companion builder = FragmentContainerActivity.Companion;
            FragmentActivity activity = ((AssetL2Fragment) this.owner).requireActivity();
            // The null bundle starts the withdraw page with no arguments; the account given to
            // invoke is not put into it.
            builder.start(activity, Reflection.getOrCreateKotlinClass(WithdrawFragment.class), null);
            return Unit.INSTANCE;
        }
        FragmentContainerActivity.Companion builder = FragmentContainerActivity.Companion;
        FragmentActivity activity = ((AssetL2Fragment) this.owner).requireActivity();
        builder.start(activity, Reflection.getOrCreateKotlinClass(TransferL2Fragment.class), null);
        return Unit.INSTANCE;
    }
}
