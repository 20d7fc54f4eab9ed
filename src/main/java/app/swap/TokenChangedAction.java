/*
 * Function1 callback for a chosen token. It casts the argument to Token, rejects null, and
 * launches TokenOutSelectCoroutine with that token under the fragment's view lifecycle owner,
 * returning Unit.
 */
package app.swap;

import org.meltanor.common.app.data.Token;

import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TokenChangedAction extends Lambda implements Function1 {

    public final SwapFragment fragment;

    public TokenChangedAction(SwapFragment fragment, Token fromToken) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object token) {
        // A non-Token argument fails this cast; null passes the cast and is stopped by the check
        // below.
        Token token1 = (Token) token;
        Intrinsics.checkNotNullParameter(token1, "token");
        // getViewLifecycleOwner throws when the fragment has no view, so this must run while the
        // view exists.
        LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        SwapGlueKt.launchIn(new TokenOutSelectCoroutine(this, token1), viewLifecycleOwner);
        return Unit.INSTANCE;
    }
}
