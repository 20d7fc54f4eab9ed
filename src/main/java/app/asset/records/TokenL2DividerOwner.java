/*
 * Each invoke builds a new TokenL2Divider from the fragment's activity and passes itself, so the
 * divider can reach the fragment through owner. requireActivity throws if the fragment is
 * detached.
 */
package app.asset.records;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the row divider of a TokenL2RecordsFragment on first use.
 */
public final class TokenL2DividerOwner extends Lambda<TokenL2Divider> implements Function0<TokenL2Divider> {
    public final TokenL2RecordsFragment owner;

    public TokenL2DividerOwner(TokenL2RecordsFragment owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public TokenL2Divider invoke() {
        return new TokenL2Divider(this, this.owner.requireActivity());
    }
}
