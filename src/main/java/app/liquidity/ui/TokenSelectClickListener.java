package app.liquidity.ui;

import android.app.Activity;
import android.view.View;

import app.auth.TokenSelectPopup;
import org.meltanor.common.app.data.Token;
import p0.b0.c.l;

/**
 * Opens the token picker at the bottom of the screen (gravity 80) over a visible mask. The mask is
 * hidden through HideThirdViewAction.
 */
public final class TokenSelectClickListener implements View.OnClickListener {
  public final TokenAObserver holder;
  public final Token token;

  @Override public final void onClick(View view) {
    AddLiquidityFragment fragment = this.holder.fragment;
    Token token = this.token;
    l.d(token, "token1");
    AddLiquidityFragment.Companion companion = AddLiquidityFragment.Companion;
    Activity activity = fragment.v0();
    l.d(activity, "requireActivity()");
    View rootView = activity.getWindow().findViewById(android.R.id.content);
    // If the content root is not found, nothing is shown and the mask stays as it was.
    if (rootView != null) {
      View mask = fragment.vMask;
      if (mask != null) {
        mask.setVisibility(View.VISIBLE);

        w0.s.w viewLifecycleOwner = fragment.I();
        l.d(viewLifecycleOwner, "viewLifecycleOwner");

        TokenSelectPopup.create(w0.s.m.b(viewLifecycleOwner),
            fragment,
            fragment.getViewModel().tokens,
            fragment.getViewModel().balances,
            token,
            new SelectTokenOutAction(fragment, token),
            new HideThirdViewAction(fragment, token))
            .showAtLocation(rootView, 80, 0, 0);
      } else {
        l.k("vMask");
        throw null;
      }
    }
  }

  public TokenSelectClickListener(TokenAObserver holder, Token token) {
    this.holder = holder;
    this.token = token;
  }
}
