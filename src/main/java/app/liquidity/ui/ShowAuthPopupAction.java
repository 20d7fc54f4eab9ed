package app.liquidity.ui;

import android.view.View;

import app.auth.AuthPromptLauncher;
import app.model.account.RemoveLiquidityTx;
import p0.b0.c.l;

/**
 * Covers the screen with vMask, then opens the password prompt. On success it runs
 * RefreshAfterAuthAction, and on dismiss it runs HideMaskAction. Throws if vMask or
 * authPopupHelper is not set.
 */
public final class ShowAuthPopupAction extends p0.b0.c.m implements p0.b0.b.a {
  public final RemoveLiquidityFragment fragment;
  public final RemoveLiquidityConfirmData request;
  public final RemoveLiquidityTx authCallback;

  @Override
  public Object f() {
    RemoveLiquidityFragment fragment = this.fragment;
    RemoveLiquidityTx callback = this.authCallback;
    RemoveLiquidityConfirmData request = this.request;
    View vMask = fragment.vMask;
    if (vMask != null) {
      // The mask is shown before the popup so the screen behind cannot be touched while the prompt
      // is open.
      vMask.setVisibility(View.VISIBLE);
      AuthPromptLauncher authPopupHelper = fragment.authPopupHelper;
      if (authPopupHelper != null) {
        w0.p.b.r activity = fragment.v0();
        l.d(activity, "requireActivity()");
        authPopupHelper.show(activity,
            request.meta.account.wallet.getPassword(),
            new RefreshAfterAuthAction(fragment, callback),
            new HideMaskAction(fragment));

      } else {
        l.k("authPopupHelper");
        throw null;
      }
    } else {
      l.k("vMask");
      throw null;
    }
    return p0.v.a;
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
