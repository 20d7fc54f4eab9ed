/*
 * Observes the L1 transaction record list and keeps the screen in step with it. On each update it
 * switches between the empty-state area and the records list. It then passes the new list to the
 * adapter's setItems, including when the list is empty, so the rows shown always match the latest
 * value.
 */
package app.asset.records;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import app.ui.BaseAdapter;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

public final class TokenL1RecordsObserver<T> implements Observer<List<TransRecordItem>> {

    public final TokenL1RecordsFragment fragment;

    public TokenL1RecordsObserver(TokenL1RecordsFragment tokenL1RecordsFragment) {
        this.fragment = tokenL1RecordsFragment;
    }

    @Override
    public void onChanged(List<TransRecordItem> list) {
        // The observed value must be non-null, since isEmpty is called on it directly.
        List<TransRecordItem> records = list;
        // An empty list shows areaLoadState and hides the list; otherwise the reverse.
        if (records.isEmpty()) {
            // If either view property has not been set yet, for example before the view exists,
            // the observer throws UninitializedPropertyAccessException naming that property and
            // the adapter is not updated.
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
        // Reached after the visibility switch in both branches, so the adapter always receives the
        // latest list, even an empty one.
        this.fragment.getAdapter().setItems(records);
    }
}
