/*
 * Coroutine body that shows a short toast with a given text, using the view model's context.
 * create builds a fresh copy bound to a new continuation. invoke shows the toast directly and
 * returns Unit. invokeSuspend does the same when the coroutine is resumed. Nothing suspends, so
 * each call shows one toast. Because Toast needs a Looper thread, the coroutine must run on the
 * main thread or another Looper thread.
 */
package app.asset.records;

import android.widget.Toast;

import org.meltanor.common.pages.records.TokenL2AssetViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "org.meltanor.common.pages.records.TokenL2AssetViewModel$toast$2", f = "TokenL2AssetViewModel.kt", l = {}, m = "invokeSuspend")
public final class TokenL2ToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final TokenL2AssetViewModel model;

    // Shown as given; the CharSequence overload of Toast.makeText does no resource lookup.
    public final String message;

    public TokenL2ToastCoroutine(TokenL2AssetViewModel tokenL2AssetViewModel, String message, Continuation completion) {
        super(2, completion);
        this.model = tokenL2AssetViewModel;
        this.message = message;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<Unit>) (Continuation) new TokenL2ToastCoroutine(this.model, this.message, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation completion = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(completion, "completion");
        TokenL2AssetViewModel viewModel = this.model;
        String text = this.message;
        completion.getContext();
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        Toast.makeText(viewModel.context, text, Toast.LENGTH_SHORT).show();
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed result is a failure, before any toast is shown.
        ResultKt.throwOnFailure(obj);
        Toast.makeText(this.model.context, this.message, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
