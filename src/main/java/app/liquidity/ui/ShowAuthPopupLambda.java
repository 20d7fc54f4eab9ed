/*
 * Callback that makes AddLiquidityFragment's vMask visible and then opens the auth prompt with the
 * password of the wallet behind the confirmation data. The prompt also receives two callbacks:
 * CollectFlowLambda, which launches the coroutine carrying the AddLiquidityTx, and
 * HideLoadingInvisibleLambda, which hides vMask again.
 */
package app.liquidity.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.auth.AuthPromptLauncher;
import app.model.account.AddLiquidityTx;
import androidx.fragment.app.FragmentActivity;

public final class ShowAuthPopupLambda extends Lambda implements Function0 {
    public final AddLiquidityTx account;
    public final AddLiquidityFragment fragment;
    public final AddLiquidityConfirmData holder;

    public ShowAuthPopupLambda(AddLiquidityFragment addLiquidityFragment, AddLiquidityConfirmData addLiquidityConfirmData, AddLiquidityTx addLiquidityTx) {
        super(0);
        this.fragment = addLiquidityFragment;
        this.holder = addLiquidityConfirmData;
        this.account = addLiquidityTx;
    }

    @Override
    public Object invoke() {
        AddLiquidityFragment addLiquidityFragment = this.fragment;
        AddLiquidityConfirmData confirmData = this.holder;
        AddLiquidityTx addLiquidityTx = this.account;
        View v = addLiquidityFragment.vMask;
        // vMask and authPopupHelper are late-initialized fields. Reading either before it is set
        // throws UninitializedPropertyAccessException.
        if (v != null) {
            // The mask is made visible before the prompt opens, so it is already showing when the
            // prompt appears.
            v.setVisibility(View.VISIBLE);
            AuthPromptLauncher authPopupHelper = addLiquidityFragment.authPopupHelper;
            if (authPopupHelper != null) {
                // requireActivity throws if the fragment has been detached by the time this runs.
                FragmentActivity activity = addLiquidityFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                authPopupHelper.show(activity, confirmData.meta.accountInfo.wallet.getPassword(), new CollectFlowLambda(addLiquidityFragment, addLiquidityTx), new HideLoadingInvisibleLambda(addLiquidityFragment));
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("authPopupHelper");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vMask");
        throw null;
    }
}
