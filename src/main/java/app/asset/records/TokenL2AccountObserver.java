package app.asset.records;

import java.util.Objects;

import org.meltanor.common.database.Account;

import p0.b0.c.l;
import w0.s.g0;

/**
 * Sets the adapter's account when one arrives; null values are ignored, so the previous account
 * stays.
 */
public final class TokenL2AccountObserver<T> implements g0<Account> {

    public final TokenL2RecordsFragment fragment;

    public TokenL2AccountObserver(TokenL2RecordsFragment tokenL2RecordsFragment) {
        this.fragment = tokenL2RecordsFragment;
    }

    @Override
    public void a(Account account) {
        Account current = account;
        if (current != null) {
            TokenL2RecordsFragment.RecordAdapter adapter = TokenL2RecordsFragment.getAdapter(this.fragment);
            Objects.requireNonNull(adapter);
            l.e(current, "account");
            adapter.account = current;
        }
    }
}
