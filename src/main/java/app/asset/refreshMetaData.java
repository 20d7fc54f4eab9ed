/*
 * A one-step coroutine body that refreshes the layer-two balances through
 * AssetL2RefreshCoroutineKt.refreshCoroutine. It captures only the AccountSelectedAction, so the
 * view model is looked up from action.fragment when the body first runs, not when the coroutine is
 * built. create gives each launch its own copy and label.
 */
package app.asset;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that reloads the layer-two balances after an account is picked (see
 * refreshCoroutine).
 */
public final class refreshMetaData extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AccountSelectedAction action;
    public int label;

    public refreshMetaData(AccountSelectedAction action, Continuation completion) {
        super(2, completion);
        this.action = action;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new refreshMetaData(this.action, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((refreshMetaData) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (this.label == 0) {
            this.label = 1;
            // getViewModel is read at this point, so the refresh uses whatever view model the
            // fragment holds when the coroutine starts. A resumed run skips this call and returns
            // Unit.
            Object done = AssetL2RefreshCoroutineKt.refreshCoroutine(this.action.fragment.getViewModel(), this);
            if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return done;
            }
        }
        return Unit.INSTANCE;
    }
}
