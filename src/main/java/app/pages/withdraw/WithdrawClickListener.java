/*
 * Withdraw button handler that MetaObserver creates with the meta current at that time. A click
 * calls BaseFragment.showProgressDefault and launches WithdrawCommitCoroutine with the fragment
 * and that meta in the view lifecycle scope.
 */
package app.pages.withdraw;

import android.view.View;

import app.ui.loading.BaseFragment;
import java.util.Objects;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Start withdraw transaction when pressed.
 */
public final class WithdrawClickListener implements View.OnClickListener {
    public final WithdrawMeta meta;
    public final MetaObserver observer;

    public WithdrawClickListener(MetaObserver metaObserver, WithdrawMeta withdrawMeta) {
        this.observer = metaObserver;
        this.meta = withdrawMeta;
    }

    @Override
    public final void onClick(View view) {
        WithdrawFragment fragment = this.observer.fragment;
        WithdrawMeta meta = this.meta;
        Intrinsics.checkNotNullExpressionValue(meta, "meta");
        int marker = WithdrawFragment.COMPANION_MARKER;
        Objects.requireNonNull(fragment);
        BaseFragment.showProgressDefault(fragment, false, null, 3, null);
        LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        // EmptyCoroutineContext adds nothing, so the coroutine runs on the lifecycle scope's own
        // main dispatcher, unlike AuthLaunchLambda, which switches to IO. It is cancelled if the
        // view is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WithdrawCommitCoroutine(fragment, meta, null));
    }
}
