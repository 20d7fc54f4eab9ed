/*
 * Observer that mirrors the selected second token into AddLiquidityFragment's tvTokenB and
 * ivTokenB. A null token clears both the text and the image. Otherwise the symbol is shown and the
 * icon loads through Glide scoped to the fragment, with the default drawable used for a blank icon
 * string.
 */
package app.liquidity.ui;

import android.widget.TextView;

import org.meltanor.common.app.data.Token;
import org.meltanor.walletv2.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.lifecycle.Observer;
import com.bumptech.glide.Glide;

public final class TokenBObserver<T> implements Observer {
    public final AddLiquidityFragment fragment;

    public TokenBObserver(AddLiquidityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        // Unchecked cast: any value other than a Token or null throws ClassCastException.
        Token it = (Token) obj;
        if (it == null) {
            TextView textView = this.fragment.tvTokenB;
            if (textView != null) {
                textView.setText("");
                // A null token leaves the image empty, while a token with a blank icon string gets
                // the default drawable.
                AddLiquidityFragment.getIvTokenB(this.fragment).setImageDrawable(null);
                return;
            }
            // tvTokenB is late-initialized, so an update that arrives before it is bound throws
            // UninitializedPropertyAccessException.
            Intrinsics.throwUninitializedPropertyAccessException("tvTokenB");
            throw null;
        }
        TextView textView2 = this.fragment.tvTokenB;
        if (textView2 != null) {
            textView2.setText(it.getSymbol());
            // isBlank covers empty and whitespace-only strings, so neither reaches Glide.
            if (!StringsKt.isBlank(it.getIcon())) {
                Intrinsics.checkNotNullExpressionValue(Glide.with(this.fragment).load(it.getIcon()).into(AddLiquidityFragment.getIvTokenB(this.fragment)), "Glide.with(this).load(it.icon).into(ivTokenB)");
            } else {
                AddLiquidityFragment.getIvTokenB(this.fragment).setImageResource(R.drawable.ic_token_default);
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvTokenB");
            throw null;
        }
    }
}
