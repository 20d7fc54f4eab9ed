package app.liquidity.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.meltanor.common.app.data.Token;
import org.meltanor.walletv2.R;
import p0.b0.c.l;

/**
 * Shows the chosen token1's symbol and icon, and rebinds the picker click listener so it opens
 * with this token.
 */
public final class TokenAObserver<T> implements w0.s.g0 {
  public final AddLiquidityFragment fragment;

  @Override
  public void a(Object obj) {
    Token token = (Token) obj;

    TextView tvTokenA = this.fragment.tvTokenA;
    if (tvTokenA != null) {
      tvTokenA.setText(token.getSymbol());

      // A blank icon string falls back to the bundled default image instead of making a Glide
      // request.
      if (!p0.g0.g.p(token.getIcon())) {
        x0.b.a.h<Drawable> request = x0.b.a.b.f(fragment).p(token.getIcon());
        ImageView ivTokenA = this.fragment.ivTokenA;
        if (ivTokenA != null) {
          l.d(request.x(ivTokenA), "Glide.with(this).load(token1.icon).into(ivTokenA)");
        } else {
          l.k("ivTokenA");
          throw null;
        }
      } else {
        ImageView ivTokenA = this.fragment.ivTokenA;
        if (ivTokenA != null) {
          ivTokenA.setImageResource(R.drawable.ic_token_default);
        } else {
          l.k("ivTokenA");
          throw null;
        }
      }

      View areaChangeB = this.fragment.areaChangeB;
      if (areaChangeB != null) {
        areaChangeB.setOnClickListener(new TokenSelectClickListener(this, token));
      } else {
        l.k("areaChangeB");
        throw null;
      }

    } else {
      l.k("tvTokenA");
      throw null;
    }
  }

  public TokenAObserver(AddLiquidityFragment fragment) {
    this.fragment = fragment;
  }
}
