package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import app.wallet.core.ui.trade.swap.SwapFragment;

import org.meltanor.common.app.data.Token;
import org.meltanor.walletv2.R;

/**
 * Kind 1 shows the sell token, kind 0 the buy token, each with symbol and icon.
 */
public final class TokenObserver<T> implements w0.s.g0<T> {
    public final int kind;
    public final Object owner;

    @Override
    public final void a(T t) {
        switch (this.kind) {
            case 1:
                Token token = (Token) t;
                ((SwapFragment) this.owner).selectedToken = token;
                TextView textView = ((SwapFragment) this.owner).sellTokenText;
                if (textView != null) {
                    textView.setText(token.getSymbol());
                    // A blank icon string falls back to the bundled default image instead of
                    // loading an empty URL.
                    if (!p0.g0.g.p(token.getIcon())) {
                        x0.b.a.h<Drawable> p = x0.b.a.b.f((SwapFragment) this.owner).p(token.getIcon());
                        ImageView imageView = ((SwapFragment) this.owner).sellTokenIcon;
                        if (imageView != null) {
                            p0.b0.c.l.d(p.x(imageView), "Glide.with(this).load(it.icon).into(ivTokenSell)");
                            return;
                        } else {
                            p0.b0.c.l.k("ivTokenSell");
                            throw null;
                        }
                    } else {
                        ImageView imageView2 = ((SwapFragment) this.owner).sellTokenIcon;
                        if (imageView2 != null) {
                            imageView2.setImageResource(R.drawable.ic_token_default);
                            return;
                        } else {
                            p0.b0.c.l.k("ivTokenSell");
                            throw null;
                        }
                    }
                } else {
                    p0.b0.c.l.k("tvTokenSell");
                    throw null;
                }
            case 0:
                Token token2 = (Token) t;
                // A null buy token is allowed and clears the label and icon; the sell branch has
                // no such check and fails on null.
                if (token2 != null) {
                    TextView textView2 = ((SwapFragment) this.owner).buyTokenText;
                    if (textView2 != null) {
                        textView2.setText(token2.getSymbol());
                        if (!p0.g0.g.p(token2.getIcon())) {
                            p0.b0.c.l.d(x0.b.a.b.f((SwapFragment) this.owner).p(token2.getIcon()).x(SwapFragment.getBuyTokenIcon((SwapFragment) this.owner)), "Glide.with(this).load(it.icon).into(ivTokenBuy)");
                        } else {
                            SwapFragment.getBuyTokenIcon((SwapFragment) this.owner).setImageResource(R.drawable.ic_token_default);
                        }
                    } else {
                        p0.b0.c.l.k("tvTokenBuy");
                        throw null;
                    }
                } else {
                    TextView textView3 = ((SwapFragment) this.owner).buyTokenText;
                    if (textView3 != null) {
                        textView3.setText("");
                        // Clearing the drawable stops the previous token's icon from showing while
                        // no buy token is chosen.
                        SwapFragment.getBuyTokenIcon((SwapFragment) this.owner).setImageDrawable(null);
                    } else {
                        p0.b0.c.l.k("tvTokenBuy");
                        throw null;
                    }
                }
                return;
            default:
                throw null;
        }
    }

    public TokenObserver(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }
}
