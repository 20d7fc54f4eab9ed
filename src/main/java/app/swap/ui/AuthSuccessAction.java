package app.swap.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.model.account.TransferTx;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Runs after authorization succeeds and starts the transfer coroutine.
 */
public final class AuthSuccessAction extends Lambda implements Function0 {

    public final TransferL2Fragment fragment;
    public final TransferTx model;

    public AuthSuccessAction(TransferL2Fragment transferL2Fragment, TransferTx tx) {
        super(0);

        this.fragment = transferL2Fragment;
        this.model = tx;
    }

    @Override
    public Object invoke() {
        LifecycleOwner viewLife = this.fragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLife, "viewLifecycleOwner");
        // Scoped to the view lifecycle, so the coroutine is cancelled when the view is destroyed.
        p0.a.a.a.w0.m.n1.c.l1(LifecycleOwnerKt.getLifecycleScope(viewLife), null, null, new AuthSuccessCoroutine(this, null), 3, null);
        return Unit.INSTANCE;
    }
}
