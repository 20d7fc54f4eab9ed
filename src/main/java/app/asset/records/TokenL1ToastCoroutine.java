/*
 * Coroutine body that shows a short toast from a string resource, using the view model's context.
 * create builds a fresh copy bound to a new continuation. invoke shows the toast directly and
 * returns Unit. invokeSuspend does the same when the coroutine is resumed. Nothing suspends, so
 * each call shows one toast. Because Toast needs a Looper thread, the coroutine must run on the
 * main thread or another Looper thread.
 */
package app.asset.records;

import android.widget.Toast;

import org.meltanor.common.pages.records.TokenL1AssetViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "org.meltanor.common.pages.records.TokenL1AssetViewModel$toast$1", f = "TokenL1AssetViewModel.kt", l = {}, m = "invokeSuspend")
public final class TokenL1ToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final TokenL1AssetViewModel model;

    // A string resource id, passed straight to Toast.makeText(Context, int, int).
    public final int messageRes;

    public TokenL1ToastCoroutine(TokenL1AssetViewModel tokenL1AssetViewModel, int messageRes, Continuation completion) {
        super(2, completion);
        this.model = tokenL1AssetViewModel;
        this.messageRes = messageRes;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<Unit>) (Continuation) new TokenL1ToastCoroutine(this.model, this.messageRes, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation completion = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(completion, "completion");
        TokenL1AssetViewModel viewModel = this.model;
        int message = this.messageRes;
        completion.getContext();
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        Toast.makeText(viewModel.context, message, Toast.LENGTH_SHORT).show();
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed result is a failure, before any toast is shown.
        ResultKt.throwOnFailure(obj);
        Toast.makeText(this.model.context, this.messageRes, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
