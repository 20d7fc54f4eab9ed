/*
 * Callback for the L1 transfer flow that shows the loading indicator and then starts
 * PopupAuthCoroutine on the IO dispatcher in the fragment's view lifecycle scope, passing this
 * object so the coroutine can reach the fragment and the TransferL1Tx.
 */
package app.swap.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.model.account.TransferL1Tx;
import app.ui.loading.BaseFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class LoadDataAction extends Lambda implements Function0 {

    public final TransferL1Fragment fragment;
    public final TransferL1Tx model;

    public LoadDataAction(TransferL1Fragment transferL1Fragment, TransferL1Tx tx) {
        super(0);

        this.fragment = transferL1Fragment;
        this.model = tx;
    }

    @Override
    public Object invoke() {
        // Shown on the calling thread before the launch, so the indicator is up before the
        // background work starts.
        BaseFragment.showLoading$default(this.fragment, false, null, 3, null);

        LifecycleOwner viewLife = this.fragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLife, "viewLifecycleOwner");
        // Dispatchers.IO runs the coroutine body off the main thread; the lifecycle scope cancels
        // it when the view is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLife), Dispatchers.getIO(), CoroutineStart.DEFAULT, new PopupAuthCoroutine(this, null));
        return Unit.INSTANCE;
    }
}
