/*
 * Observer that copies each SwapConfirmData it receives into the fragment's callback field,
 * replacing the previous value.
 */
package app.swap;

import androidx.lifecycle.Observer;

public final class ConfirmDataObserver implements Observer<SwapConfirmData> {

    public final SwapFragment fragment;

    public ConfirmDataObserver(SwapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(SwapConfirmData newlyData) {
        fragment.callback = newlyData;
    }
}
