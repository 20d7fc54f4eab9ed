/*
 * Observer that writes each emitted String into the fragment's address input, replacing whatever
 * text was there.
 */
package app.pages.withdraw;

import androidx.lifecycle.Observer;

/**
 * Update address input text when the value is changed.
 */
public final class TextSetObserver<T> implements Observer {
    public final WithdrawFragment fragment;

    public TextSetObserver(WithdrawFragment withdrawFragment) {
        this.fragment = withdrawFragment;
    }

    @Override
    public void onChanged(Object o) {
        String str = (String) o;
        WithdrawFragment.getAddressInput(fragment).setText(str);
    }
}
