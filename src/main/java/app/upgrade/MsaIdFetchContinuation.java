/*
 * Coroutine body that initializes the identifier SDK with a listener and logs the returned code.
 * If initialization throws, it logs the error and sets a shared flag. It then resumes the waiting
 * continuation with (false, null), so the caller is not left waiting on the listener. On a normal
 * return nothing here resumes the continuation; that is left to the listener.
 */
package app.upgrade;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import app.logging.Logger;
import kotlin.ResultKt;

@DebugMetadata(c = "org.meltanor.common.utils.DeviceInfoHelperImpl$msaValid2IdSupplier$2$1", f = "DeviceInfoHelper.kt", l = {}, m = "invokeSuspend")
public final class MsaIdFetchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IIdentifierListener $listener;
    public final Ref.BooleanRef $ref;
    public final Continuation $continuation;
    public final DeviceInfoHelperImpl this$0;

    public MsaIdFetchContinuation(IIdentifierListener iIdentifierListener, Ref.BooleanRef booleanRef, Continuation continuation, Continuation completion, DeviceInfoHelperImpl deviceInfoHelperImpl) {
        super(2, completion);
        this.$listener = iIdentifierListener;
        this.$ref = booleanRef;
        this.$continuation = continuation;
        this.this$0 = deviceInfoHelperImpl;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Each start gets a fresh instance bound to the given completion but sharing the same
        // listener, flag and continuation.
        return (Continuation<Unit>) (Continuation) new MsaIdFetchContinuation(this.$listener, this.$ref, this.$continuation, completion, this.this$0);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body directly and returns Unit; the body has no suspension points.
        MsaIdFetchContinuation msaIdFetchContinuation = (MsaIdFetchContinuation) (Object) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        msaIdFetchContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        Object code;
        try {
            // On success, resuming the continuation is left to the listener handed to the SDK
            // here.
            int i = MdidSdkHelper.InitSdk(this.this$0.context, true, this.$listener);
            code = new Integer(i);
        } catch (Throwable th) {
            Logger.broadcast.logThrowable(th);
            // The flag object is shared with the code that created this lambda and is set before
            // resuming.
            this.$ref.element = true;
            this.$continuation.resumeWith(new Pair<>(Boolean.FALSE, null));
            code = Unit.INSTANCE;
        }
        // Logs the SDK code, or kotlin.Unit after a failure.
        Logger.broadcast.log("code: " + code);
        return Unit.INSTANCE;
    }
}
