/*
 * Function1 callback for a selected token. It casts the argument to Token, rejects null, and
 * launches TokenInSelectCoroutine with that token under the fragment's view lifecycle owner,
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

public final class TokenSelectedAction extends Lambda implements Function1 {

    public final SwapFragment fragment;

    public TokenSelectedAction(SwapFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object token) {
        // A non-Token argument fails this cast with ClassCastException; null passes it and is
        // rejected by the check that follows.
        Token token1 = (Token) token;
        Intrinsics.checkNotNullParameter(token1, "token");
        // getViewLifecycleOwner throws if the fragment's view does not exist, so the callback is
        // valid only while the view is alive.
        LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        // Runs on the dispatcher Dispatchers.getIO() and is cancelled with the view.
        SwapGlueKt.launchIn(new TokenInSelectCoroutine(this, token1), viewLifecycleOwner);
        return Unit.INSTANCE;
    }
}
