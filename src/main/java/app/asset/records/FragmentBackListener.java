/*
 * Click listener that finishes the activity hosting the L1 records fragment, so a tap closes the
 * whole screen, not just the fragment.
 */
package app.asset.records;

import android.view.View;

public final class FragmentBackListener implements View.OnClickListener {
    public final TokenL1RecordsFragment fragment;

    public FragmentBackListener(TokenL1RecordsFragment tokenL1RecordsFragment) {
        this.fragment = tokenL1RecordsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.requireActivity().finish();
    }
}
