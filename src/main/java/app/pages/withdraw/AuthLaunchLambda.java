/*
 * Runs as a callback of the authentication prompt. It calls BaseFragment.showProgressDefault, then
 * launches AuthPopupCoroutine on the IO dispatcher in the view lifecycle scope. It passes itself
 * to the coroutine so the coroutine can reach the fragment and the transaction data.
 */
package app.pages.withdraw;

import app.model.account.WithdrawTxData;
import app.ui.loading.BaseFragment;
import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Starts the withdraw transaction once authentication has passed.
 */
public final class AuthLaunchLambda extends Lambda implements Function0 {
    public final WithdrawTxData account;
    public final WithdrawFragment fragment;

    public AuthLaunchLambda(WithdrawFragment withdrawFragment, WithdrawTxData addressMapAccount) {
        super(0);
        this.fragment = withdrawFragment;
        this.account = addressMapAccount;
    }

    @Override
    public Object invoke() {
        BaseFragment.showProgressDefault(this.fragment, false, null, 3, null);
        LifecycleOwner viewLifecycleOwner = this.fragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        // The job is bound to the view lifecycle, so it is cancelled when the fragment's view is
        // destroyed. getViewLifecycleOwner throws if the view does not exist when this runs.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), Dispatchers.getIO(), CoroutineStart.DEFAULT, new AuthPopupCoroutine(this, null));
        return Unit.INSTANCE;
    }
}
