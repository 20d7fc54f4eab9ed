/*
 * Runs after a passed authorisation. It shows the fragment's loading indicator and starts a
 * PopupAuthCoroutine that works on the captured transaction, which the coroutine reads back
 * through getHelper.
 */
package app.deposit;

import app.model.account.DepositTx;
import app.ui.loading.BaseFragment;

import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AuthSuccessAction extends Lambda implements Function0 {
    public final DepositFragment fragment;
    public final DepositTx tx;

    public AuthSuccessAction(DepositFragment depositFragment, DepositTx depositTx) {
        super(0);
        this.fragment = depositFragment;
        this.tx = depositTx;
    }

    /**
     * The transaction to submit, under the name PopupAuthCoroutine reads.
     */
    public DepositTx getHelper() {
        return this.tx;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        BaseFragment.showLoading$default(this.fragment, false, null, 3, null);
        LifecycleOwner viewLifecycleOwner = this.fragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        // The coroutine runs on the IO dispatcher inside the view lifecycle scope, so it is
        // cancelled when the fragment's view is destroyed. The loading indicator shown above is
        // not hidden here.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), Dispatchers.getIO(), CoroutineStart.DEFAULT, new PopupAuthCoroutine(this, null));
        return Unit.INSTANCE;
    }
}
