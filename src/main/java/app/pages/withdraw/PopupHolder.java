/*
 * Carries only a final WithdrawFragment reference, set once in the constructor.
 */
package app.pages.withdraw;

/**
 * The WithdrawFragment that built a popup, for the popup's dismiss listener.
 */
public final class PopupHolder {
    public final WithdrawFragment fragment;

    public PopupHolder(WithdrawFragment fragment) {
        this.fragment = fragment;
    }
}
