/*
 * A one-step coroutine body that captures the model, the pagination to continue from, the isLp
 * flag and the rows already shown, and hands them all to LoadMoreCoroutineKt.loadMore. create
 * copies the four captured values into a fresh instance for each launch, so every copy shares the
 * same loaded list object while keeping its own label.
 */
package app.asset.records;

import java.util.List;

import org.meltanor.common.network.data.Pagination;
import org.meltanor.common.pages.records.TokenL2AssetViewModel;

import app.transfer.view.RecordViewItem;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that loads the page after [pagination] onto the loaded rows (see loadMore).
 */
public final class TokenL2LoadMoreCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final TokenL2AssetViewModel model;
    public final Pagination pagination;
    public final boolean isLp;
    public final List<RecordViewItem> loaded;
    public int label;

    public TokenL2LoadMoreCoroutine(TokenL2AssetViewModel model, Pagination pagination, boolean isLp, List<RecordViewItem> loaded, Continuation completion) {
        super(2, completion);
        this.model = model;
        this.pagination = pagination;
        this.isLp = isLp;
        this.loaded = loaded;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new TokenL2LoadMoreCoroutine(this.model, this.pagination, this.isLp, this.loaded, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((TokenL2LoadMoreCoroutine) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // label 0 means first entry and moves to 1 before the call. A resumed run therefore skips
        // the call, rethrows any failure through throwOnFailure, and ends with Unit.
        if (this.label == 0) {
            this.label = 1;
            // If loadMore suspends, the marker goes up to the caller, and the coroutine machinery
            // calls invokeSuspend again with the result once it resumes.
            Object done = LoadMoreCoroutineKt.loadMore(this.model, this.pagination, this.isLp, this.loaded, this);
            if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return done;
            }
        }
        return Unit.INSTANCE;
    }
}
