/*
 * Click listener that finishes the activity hosting the L2 records fragment, so a tap closes the
 * whole screen, not just the fragment.
 */
package app.asset.records;

import android.view.View;

public final class ActivityCloseListener implements View.OnClickListener {
    public final TokenL2RecordsFragment fragment;

    public ActivityCloseListener(TokenL2RecordsFragment tokenL2RecordsFragment) {
        this.fragment = tokenL2RecordsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.requireActivity().finish();
    }
}
