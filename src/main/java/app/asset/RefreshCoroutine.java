/*
 * A coroutine body with a single step. invokeSuspend calls refreshCoroutine for the model, then
 * either passes its suspension marker up or returns Unit when the refresh completes at once.
 * create makes a fresh copy for each launch and invoke runs that copy, so launches never share a
 * label.
 */
package app.asset;

import org.meltanor.common.pages.home.asset.AssetL1ViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that reloads the layer-one balances of the view model (see refreshCoroutine).
 */
public final class RefreshCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AssetL1ViewModel model;
    public int label;

    public RefreshCoroutine(AssetL1ViewModel model, Continuation completion) {
        super(2, completion);
        this.model = model;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new RefreshCoroutine(this.model, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((RefreshCoroutine) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // label 0 means first entry. On resumption label is already 1, so the call is skipped;
        // throwOnFailure has already rethrown any error from the refresh, and otherwise the body
        // ends with Unit.
        if (this.label == 0) {
            this.label = 1;
            Object done = AssetL1RefreshCoroutineKt.refreshCoroutine(this.model, this);
            if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return done;
            }
        }
        return Unit.INSTANCE;
    }
}
