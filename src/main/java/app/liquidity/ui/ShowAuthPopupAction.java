/*
 * Zero-argument callback that shows the fragment's mask, then opens the authentication popup with
 * the wallet password from the removal request. The popup gets two more callbacks. One is
 * RefreshAfterAuthAction, built from the fragment and authCallback. The other is HideMaskAction,
 * which hides the mask again.
 */
package app.liquidity.ui;

import android.view.View;

import app.auth.AuthPromptLauncher;
import app.model.account.RemoveLiquidityTx;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowAuthPopupAction extends Lambda implements Function0 {
  public final RemoveLiquidityFragment fragment;
  public final RemoveLiquidityConfirmData request;
  public final RemoveLiquidityTx authCallback;

  @Override
  public Object invoke() {
    RemoveLiquidityFragment fragment = this.fragment;
    RemoveLiquidityTx callback = this.authCallback;
    RemoveLiquidityConfirmData request = this.request;
    View vMask = fragment.vMask;
    // Both vMask and authPopupHelper must be assigned before this runs. If either is missing, an
    // uninitialized-property exception naming it is thrown.
    if (vMask != null) {
      vMask.setVisibility(View.VISIBLE);
      AuthPromptLauncher authPopupHelper = fragment.authPopupHelper;
      if (authPopupHelper != null) {
        // requireActivity throws if the fragment is not attached, so this must run while the
        // fragment is attached to an activity.
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        authPopupHelper.show(activity,
            request.meta.account.wallet.getPassword(),
            new RefreshAfterAuthAction(fragment, callback),
            new HideMaskAction(fragment));

      } else {
        Intrinsics.throwUninitializedPropertyAccessException("authPopupHelper");
        throw null;
      }
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("vMask");
      throw null;
    }
    return Unit.INSTANCE;
  }

  public ShowAuthPopupAction(
      RemoveLiquidityFragment fragment, RemoveLiquidityConfirmData request, RemoveLiquidityTx authCallback
  ) {
    super(0);
    this.fragment = fragment;
    this.request = request;
    this.authCallback = authCallback;
  }
}
