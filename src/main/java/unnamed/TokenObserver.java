/*
 * Observes Token LiveData for a SwapFragment and shows each token's symbol and icon. Kind 1
 * handles the sell side and also stores the token as selectedToken, which PopupClickListener kind
 * 2 reads. Kind 0 handles the buy side and accepts null, clearing both text and icon. A non-blank
 * icon string is loaded through Glide; a blank one gets a bundled default drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import app.swap.SwapFragment;

import org.meltanor.common.app.data.Token;
import org.meltanor.walletv2.R;
import androidx.lifecycle.Observer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TokenObserver<T> implements Observer<T> {
    public final int kind;
    public final Object owner;

    @Override
    public final void onChanged(T t) {
        switch (this.kind) {
            case 1:
                // selectedToken is assigned before any view field is checked, so it is updated
                // even when a later check throws; unlike kind 0, this kind has no null branch, and
                // the token is dereferenced directly.
                Token token = (Token) t;
                ((SwapFragment) this.owner).selectedToken = token;
                TextView textView = ((SwapFragment) this.owner).sellTokenText;
                if (textView != null) {
                    textView.setText(token.getSymbol());
                    // isBlank is true for empty and whitespace-only strings, and such tokens show
                    // ic_token_default with no Glide request.
                    if (!StringsKt.isBlank(token.getIcon())) {
                        // Glide.with(fragment) ties the request to the fragment's lifecycle, so it
                        // pauses and is cleared along with it.
                        RequestBuilder<Drawable> p = Glide.with((SwapFragment) this.owner).load(token.getIcon());
                        ImageView imageView = ((SwapFragment) this.owner).sellTokenIcon;
                        if (imageView != null) {
                            // The check only asserts that into returned a target; into is what
                            // starts the load.
                            Intrinsics.checkNotNullExpressionValue(p.into(imageView), "Glide.with(this).load(it.icon).into(ivTokenSell)");
                            return;
                        } else {
                            // The reported name "ivTokenSell" differs from the field
                            // sellTokenIcon.
                            Intrinsics.throwUninitializedPropertyAccessException("ivTokenSell");
                            throw null;
                        }
                    } else {
                        ImageView imageView2 = ((SwapFragment) this.owner).sellTokenIcon;
                        if (imageView2 != null) {
                            imageView2.setImageResource(R.drawable.ic_token_default);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("ivTokenSell");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTokenSell");
                    throw null;
                }
            case 0:
                Token token2 = (Token) t;
                if (token2 != null) {
                    TextView textView2 = ((SwapFragment) this.owner).buyTokenText;
                    if (textView2 != null) {
                        textView2.setText(token2.getSymbol());
                        if (!StringsKt.isBlank(token2.getIcon())) {
                            // The buy icon view comes from the static getBuyTokenIcon accessor
                            // instead of a field read with a null check here.
                            Intrinsics.checkNotNullExpressionValue(Glide.with((SwapFragment) this.owner).load(token2.getIcon()).into(SwapFragment.getBuyTokenIcon((SwapFragment) this.owner)), "Glide.with(this).load(it.icon).into(ivTokenBuy)");
                        } else {
                            SwapFragment.getBuyTokenIcon((SwapFragment) this.owner).setImageResource(R.drawable.ic_token_default);
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tvTokenBuy");
                        throw null;
                    }
                } else {
                    TextView textView3 = ((SwapFragment) this.owner).buyTokenText;
                    if (textView3 != null) {
                        // With no buy token both the symbol and the icon are cleared, so nothing
                        // from an earlier token stays on screen.
                        textView3.setText("");
                        SwapFragment.getBuyTokenIcon((SwapFragment) this.owner).setImageDrawable(null);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tvTokenBuy");
                        throw null;
                    }
                }
                // Only the buy branch reaches this return; every sell path has already returned or
                // thrown.
                return;
            default:
                // Kinds other than 0 and 1 throw a NullPointerException.
                throw null;
        }
    }

    public TokenObserver(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }
}
