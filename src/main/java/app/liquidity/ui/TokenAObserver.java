/*
 * Observer that redraws the token A slot whenever a Token is emitted: it writes the symbol, sets
 * the icon and rebinds the click handler. The icon is loaded with Glide when its string is not
 * blank; otherwise the default token drawable is used. Each emission installs a new
 * TokenSelectClickListener on areaChangeB carrying that token. As a result, the selection popup
 * always opens from the latest token.
 */
package app.liquidity.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.meltanor.common.app.data.Token;
import org.meltanor.walletv2.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlin.text.StringsKt;

public final class TokenAObserver<T> implements Observer {
  public final AddLiquidityFragment fragment;

  @Override
  public void onChanged(Object obj) {
    Token token = (Token) obj;

    TextView tvTokenA = this.fragment.tvTokenA;
    if (tvTokenA != null) {
      tvTokenA.setText(token.getSymbol());

      if (!StringsKt.isBlank(token.getIcon())) {
        // Glide.with(fragment) ties the image request to the fragment's lifecycle.
        RequestBuilder<Drawable> request = Glide.with(fragment).load(token.getIcon());
        ImageView ivTokenA = this.fragment.ivTokenA;
        if (ivTokenA != null) {
          Intrinsics.checkNotNullExpressionValue(request.into(ivTokenA), "Glide.with(this).load(token1.icon).into(ivTokenA)");
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("ivTokenA");
          throw null;
        }
      } else {
        ImageView ivTokenA = this.fragment.ivTokenA;
        if (ivTokenA != null) {
          // Setting the default drawable also replaces any icon left over from an earlier token.
          ivTokenA.setImageResource(R.drawable.ic_token_default);
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("ivTokenA");
          throw null;
        }
      }

      View areaChangeB = this.fragment.areaChangeB;
      if (areaChangeB != null) {
        areaChangeB.setOnClickListener(new TokenSelectClickListener(this, token));
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("areaChangeB");
        throw null;
      }

    } else {
      Intrinsics.throwUninitializedPropertyAccessException("tvTokenA");
      throw null;
    }
  }

  public TokenAObserver(AddLiquidityFragment fragment) {
    this.fragment = fragment;
  }
}
