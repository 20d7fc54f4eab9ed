/*
 * Zero-argument callback that, when invoked, starts AuthSuccessCoroutine in the L2 fragment's view
 * lifecycle scope, handing it this object so the coroutine can reach the fragment and the
 * TransferTx. AuthorizeClickListener passes it to the auth prompt.
 */
package app.swap.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.model.account.TransferTx;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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
        // EmptyCoroutineContext keeps the scope's own dispatcher; the job is cancelled when the
        // fragment's view lifecycle is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLife), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AuthSuccessCoroutine(this, null));
        return Unit.INSTANCE;
    }
}
