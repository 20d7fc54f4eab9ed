/*
 * Maps a TokenBalance to the id of its token as a one-argument Kotlin function; INSTANCE is shared
 * because it keeps no state, and passing null throws from checkNotNullParameter.
 */
package app.auth;

import app.repository.TokenBalance;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AccountIdMapper extends Lambda implements Function1 {
    public static final AccountIdMapper INSTANCE = new AccountIdMapper();

    public AccountIdMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        TokenBalance tokenBalance = (TokenBalance) o;
        Intrinsics.checkNotNullParameter(tokenBalance, "it");
        return tokenBalance.token.getId();
    }
}
