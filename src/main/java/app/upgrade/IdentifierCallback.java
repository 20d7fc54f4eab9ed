/*
 * Bridges the identifier SDK's callback to a coroutine by resuming the stored continuation with a
 * pair of the support flag and the ID supplier.
 */
package app.upgrade;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import app.logging.Logger;

public final class IdentifierCallback implements IIdentifierListener {
    public final Continuation continuation;

    public IdentifierCallback(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void OnSupport(boolean z, IdSupplier idSupplier) {
        try {
            this.continuation.resumeWith(new Pair<>(Boolean.valueOf(z), idSupplier));
        } catch (Throwable th) {
            Logger.broadcast.logThrowable(th);
        }
    }
}
