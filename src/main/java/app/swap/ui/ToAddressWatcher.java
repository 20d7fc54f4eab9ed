/*
 * Mirrors the to-address text field into the fragment's TransferL1ViewModel. On every edit,
 * afterTextChanged writes the whole current text to viewModel.toAddress. The other two TextWatcher
 * hooks do nothing because only the final text is used.
 */
package app.swap.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Objects;

import org.meltanor.common.pages.transactions.transfer.TransferL1ViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ToAddressWatcher implements TextWatcher {
    public final TransferL1Fragment fragment;

    public ToAddressWatcher(TransferL1Fragment transferL1Fragment) {
        this.fragment = transferL1Fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        TransferL1ViewModel viewModel = this.fragment.getViewModel();
        // A null Editable becomes the string "null" through String.valueOf, not an empty string.
        String valueOf = String.valueOf(editable);
        // The view model is read fresh on each edit and must be non-null, or this throws before
        // anything is written.
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(valueOf, "toAddress");
        // The full text is written each time, so the view model always holds the latest field
        // value and never a diff.
        viewModel.toAddress.setValue(valueOf);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
