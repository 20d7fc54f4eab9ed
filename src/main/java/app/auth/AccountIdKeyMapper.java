/*
 * Kotlin function object that maps a TokenBalance to its token's id, for use as a key selector;
 * the shared INSTANCE holds no state, and a null argument fails checkNotNullParameter.
 */
package app.auth;

import app.repository.TokenBalance;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AccountIdKeyMapper extends Lambda implements Function1 {
    public static final AccountIdKeyMapper INSTANCE = new AccountIdKeyMapper();

    public AccountIdKeyMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        TokenBalance tokenBalance = (TokenBalance) o;
        Intrinsics.checkNotNullParameter(tokenBalance, "it");
        return tokenBalance.token.getId();
    }
}
