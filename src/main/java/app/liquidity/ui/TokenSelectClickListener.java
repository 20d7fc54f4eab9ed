/*
 * Click handler that opens the token selection popup for the token captured when the handler was
 * built. It first shows the fragment's mask. It then builds a TokenSelectPopup from the view
 * lifecycle scope, the fragment, the view model's token and balance lists, and the current token.
 * Two callbacks go with it: SelectTokenOutAction and HideThirdViewAction.
 */
package app.liquidity.ui;

import android.app.Activity;
import android.view.View;

import app.auth.TokenSelectPopup;
import org.meltanor.common.app.data.Token;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

public final class TokenSelectClickListener implements View.OnClickListener {
  public final TokenAObserver holder;
  public final Token token;

  @Override public final void onClick(View view) {
    AddLiquidityFragment fragment = this.holder.fragment;
    Token token = this.token;
    Intrinsics.checkNotNullExpressionValue(token, "token1");
    AddLiquidityFragment.Companion companion = AddLiquidityFragment.Companion;
    Activity activity = fragment.requireActivity();
    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
    View rootView = activity.getWindow().findViewById(android.R.id.content);
    // If the activity window has no content view, the click does nothing, not even showing the
    // mask.
    if (rootView != null) {
      View mask = fragment.vMask;
      if (mask != null) {
        mask.setVisibility(View.VISIBLE);

        LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");

        // Gravity 80 is Gravity.BOTTOM, so the popup is anchored to the bottom of the content view
        // with no offset.
        TokenSelectPopup.create(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner),
            fragment,
            fragment.getViewModel().tokens,
            fragment.getViewModel().balances,
            token,
            new SelectTokenOutAction(fragment, token),
            new HideThirdViewAction(fragment, token))
            .showAtLocation(rootView, 80, 0, 0);
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("vMask");
        throw null;
      }
    }
  }

  public TokenSelectClickListener(TokenAObserver holder, Token token) {
    this.holder = holder;
    this.token = token;
  }
}
