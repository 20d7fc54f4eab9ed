package app.asset.records;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.meltanor.walletv2.R;

import p0.b0.c.l;
import w0.s.g0;

/**
 * The first value is the main token icon and the second is an optional second icon; a null second
 * value leaves ivTokenB as it is.
 */
public final class TokenL2IconObserver<T> implements g0<p0.j_2<? extends String, ? extends String>> {

    public final TokenL2RecordsFragment fragment;

    public TokenL2IconObserver(TokenL2RecordsFragment tokenL2RecordsFragment) {
        this.fragment = tokenL2RecordsFragment;
    }

    @Override
    public void a(p0.j_2<? extends String, ? extends String> value) {
        p0.j_2<? extends String, ? extends String> icons = value;
        // A blank URL falls back to the default drawable instead of asking Glide to load it.
        if (!p0.g0.g.p((CharSequence) icons.a_4)) {
            x0.b.a.h<Drawable> request = x0.b.a.b.f(this.fragment).p((String) icons.a_4);
            ImageView imageView = this.fragment.ivToken;
            if (imageView != null) {
                l.d(request.x(imageView), "Glide.with(this).load(it.first).into(ivToken)");
            } else {
                l.k("ivToken");
                throw null;
            }
        } else {
            ImageView imageView2 = this.fragment.ivToken;
            if (imageView2 != null) {
                imageView2.setImageResource(R.drawable.ic_token_default);
            } else {
                l.k("ivToken");
                throw null;
            }
        }
        String iconB = (String) icons.b;
        if (iconB != null) {
            // The second icon view is only made visible, never hidden here, so it stays visible
            // after a later null.
            TokenL2RecordsFragment.getIvTokenB(this.fragment).setVisibility(0);
            if (!p0.g0.g.p(iconB)) {
                l.d(x0.b.a.b.f(this.fragment).p(iconB).x(TokenL2RecordsFragment.getIvTokenB(this.fragment)), "Glide.with(this).load(iconB).into(ivTokenB)");
                return;
            }
            TokenL2RecordsFragment.getIvTokenB(this.fragment).setImageResource(R.drawable.ic_token_default);
        }
    }
}
