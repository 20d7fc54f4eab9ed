/*
 * Function0 callback that, once invoked, starts a PopupAuthCoroutine under the fragment's view
 * lifecycle owner and returns Unit.
 */
package app.swap;

import app.model.account.SwapTx;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CollectStateAction extends Lambda implements Function0 {

    public final SwapFragment fragment;
    public final SwapTx viewModel;

    public CollectStateAction(SwapFragment fragment, SwapTx viewModel) {
        super(0);
        this.fragment = fragment;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        // getViewLifecycleOwner throws if the fragment currently has no view, so this may only be
        // invoked while the view exists.
        LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        SwapGlueKt.launchIn(new PopupAuthCoroutine(this), viewLifecycleOwner);
        return Unit.INSTANCE;
    }
}
