/*
 * Observes the current account and stores each non-null value in the L2 adapter's account field.
 * Null updates are ignored, so the last account stays in place, and nothing here asks the adapter
 * to redraw.
 */
package app.asset.records;

import java.util.Objects;

import org.meltanor.common.database.Account;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

public final class TokenL2AccountObserver<T> implements Observer<Account> {

    public final TokenL2RecordsFragment fragment;

    public TokenL2AccountObserver(TokenL2RecordsFragment tokenL2RecordsFragment) {
        this.fragment = tokenL2RecordsFragment;
    }

    @Override
    public void onChanged(Account account) {
        Account current = account;
        if (current != null) {
            TokenL2RecordsFragment.RecordAdapter adapter = TokenL2RecordsFragment.getAdapter(this.fragment);
            Objects.requireNonNull(adapter);
            Intrinsics.checkNotNullParameter(current, "account");
            adapter.account = current;
        }
    }
}
