package app.swap;

import w0.s.g0;

/**
 * Keeps the latest confirm data on the fragment for later use.
 */
public final class ConfirmDataObserver<T> implements g0<SwapConfirmData> {

    public final SwapFragment fragment;

    public ConfirmDataObserver(SwapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(SwapConfirmData newlyData) {
        fragment.callback = newlyData;
    }
}
