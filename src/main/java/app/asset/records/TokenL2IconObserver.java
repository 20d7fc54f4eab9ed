/*
 * Observes a pair of icon URLs and loads them with Glide into the L2 screen's two token images.
 * The first string drives ivToken. The second drives ivTokenB, which is made visible only when
 * that string is non-null. A blank URL shows the default token drawable instead of starting a
 * network load.
 */
package app.asset.records;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import org.meltanor.walletv2.R;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlin.Pair;
import kotlin.text.StringsKt;

public final class TokenL2IconObserver<T> implements Observer<Pair<? extends String, ? extends String>> {

    public final TokenL2RecordsFragment fragment;

    public TokenL2IconObserver(TokenL2RecordsFragment tokenL2RecordsFragment) {
        this.fragment = tokenL2RecordsFragment;
    }

    @Override
    public void onChanged(Pair<? extends String, ? extends String> value) {
        Pair<? extends String, ? extends String> icons = value;
        // Blank means empty or whitespace only, so "  " also shows the default icon.
        if (!StringsKt.isBlank((CharSequence) icons.getFirst())) {
            RequestBuilder<Drawable> request = Glide.with(this.fragment).load((String) icons.getFirst());
            // Throws UninitializedPropertyAccessException naming ivToken if the view has not been
            // bound yet.
            ImageView imageView = this.fragment.ivToken;
            if (imageView != null) {
                Intrinsics.checkNotNullExpressionValue(request.into(imageView), "Glide.with(this).load(it.first).into(ivToken)");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivToken");
                throw null;
            }
        } else {
            ImageView imageView2 = this.fragment.ivToken;
            if (imageView2 != null) {
                imageView2.setImageResource(R.drawable.ic_token_default);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivToken");
                throw null;
            }
        }
        String iconB = (String) icons.getSecond();
        // A null second value skips ivTokenB entirely, leaving its current visibility and image as
        // they were.
        if (iconB != null) {
            TokenL2RecordsFragment.getIvTokenB(this.fragment).setVisibility(View.VISIBLE);
            if (!StringsKt.isBlank(iconB)) {
                Intrinsics.checkNotNullExpressionValue(Glide.with(this.fragment).load(iconB).into(TokenL2RecordsFragment.getIvTokenB(this.fragment)), "Glide.with(this).load(iconB).into(ivTokenB)");
                // Returns early so the default image below is set only for a blank second URL.
                return;
            }
            TokenL2RecordsFragment.getIvTokenB(this.fragment).setImageResource(R.drawable.ic_token_default);
        }
    }
}
