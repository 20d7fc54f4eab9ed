/*
 * Observes the L2 record list and keeps the screen and its adapter in step. An empty list shows
 * areaLoadState and hides rvRecords; any other list does the opposite. The records are then copied
 * into the adapter's own list and every row is redrawn.
 */
package app.asset.records;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Objects;

import app.transfer.view.RecordViewItem;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

public final class TokenL2RecordsObserver<T> implements Observer<List<RecordViewItem>> {

    public final TokenL2RecordsFragment fragment;

    public TokenL2RecordsObserver(TokenL2RecordsFragment tokenL2RecordsFragment) {
        this.fragment = tokenL2RecordsFragment;
    }

    @Override
    public void onChanged(List<RecordViewItem> list) {
        List<RecordViewItem> records = list;
        // isEmpty is called before any null check, so the observed list must be non-null.
        if (records.isEmpty()) {
            // Each view property is checked before use; an unset one throws
            // UninitializedPropertyAccessException naming it, and the adapter is then left
            // unchanged.
            View view = this.fragment.areaLoadState;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                ViewGroup viewGroup = this.fragment.rvRecords;
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.GONE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvRecords");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("areaLoadState");
                throw null;
            }
        } else {
            View view2 = this.fragment.areaLoadState;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
                ViewGroup viewGroup2 = this.fragment.rvRecords;
                if (viewGroup2 != null) {
                    viewGroup2.setVisibility(View.VISIBLE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvRecords");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("areaLoadState");
                throw null;
            }
        }
        TokenL2RecordsFragment.RecordAdapter adapter = TokenL2RecordsFragment.getAdapter(this.fragment);
        Intrinsics.checkNotNullExpressionValue(records, "it");
        Objects.requireNonNull(adapter);
        Intrinsics.checkNotNullParameter(records, "records");
        // Clearing and then adding all makes the adapter hold its own list of the elements, so
        // later changes to the observed list object do not reach the adapter until the next
        // update.
        adapter.records.clear();
        adapter.records.addAll(records);
        // notifyDataSetChanged redraws every row, since no per-item difference is computed.
        adapter.notifyDataSetChanged();
    }
}
