/*
 * Row click handler from LpOperationAdapter. It opens an InfoItemsDialog listing the row's
 * infoItems, titled with both tokens followed by the liquidity_detail string, with the i_know
 * string as the second argument. The dialog is shown on the child fragment manager of the fragment
 * reached through holder.outer.host.outer.
 */
package app.liquidity.ui;

import android.view.View;

import java.util.List;

import org.meltanor.walletv2.R;

import app.dialog.InfoItemsDialog;
import kotlin.jvm.internal.Intrinsics;
import text.format.StringHelper;

public final class ShowLpDetailClickListener implements View.OnClickListener {
    public final List infoItems;
    public final LpOperationAdapter.LpListHolder holder;
    public final LpOperationViewItem item;

    public ShowLpDetailClickListener(List list, LpOperationAdapter.LpListHolder lpListHolder, View view, LpOperationViewItem lpOperationViewItem) {
        this.infoItems = list;
        this.holder = lpListHolder;
        this.item = lpOperationViewItem;
    }

    @Override
    public final void onClick(View view) {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendTokenSymbolAndChar(this.item.tokenA, sb, '/');
        // Unlike the row label, tokenB also goes through the helper here, with ' ', before the
        // liquidity_detail text is appended.
        StringHelper.appendTokenSymbolAndChar(this.item.tokenB, sb, ' ');
        StringBuilder sb2 = new StringBuilder();
        sb2.append(sb);
        sb2.append(this.holder.outer.host.outer.getString(R.string.liquidity_detail));
        String sb3 = sb2.toString();
        String H = this.holder.outer.host.outer.getString(R.string.i_know);
        Intrinsics.checkNotNullExpressionValue(H, "getString(R.string.i_know)");
        InfoItemsDialog bVar = new InfoItemsDialog(sb3, H, this.infoItems, null, 8);
        // The dialog's own toString value serves as the fragment tag.
        bVar.show(this.holder.outer.host.outer.getChildFragmentManager(), bVar.toString());
    }
}
