/*
 * An Observer that shows an LpCompleteInfo on the remove-liquidity screen. It writes both token
 * symbols into the fragment's text views and loads each token icon with Glide. A blank icon falls
 * back to the bundled default drawable. Before touching a view it checks that the view is assigned
 * and throws UninitializedPropertyAccessException if not.
 */
package app.liquidity.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.lifecycle.Observer;
import app.repository.LpCompleteInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.meltanor.walletv2.R;

public final class TokenInfoObserver<T> implements Observer {
    @Override
    public void onChanged(Object o) {
        LpCompleteInfo it = (LpCompleteInfo) o;
        TextView textView = fragment.tvTokenA;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTokenA");
        }
        // Both symbols are set before any image work, so the text appears even while the icons are
        // still loading.
        textView.setText(it.tokenA.getSymbol());
        TextView textView2 = fragment.tvTokenB;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTokenB");
        }
        textView2.setText(it.tokenB.getSymbol());

        if (!StringsKt.isBlank(it.tokenA.getIcon())) {
            // Glide.with(fragment) ties the load to the fragment's lifecycle, so it stops when the
            // fragment is destroyed. The image arrives asynchronously.
            RequestBuilder<Drawable> request1 = Glide.with(fragment).load(it.tokenA.getIcon());
            ImageView imageView = fragment.ivTokenA;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivTokenA");
            }
            Intrinsics.checkNotNullExpressionValue(request1.into(imageView), "Glide.with(this).load(it\u2026kenA.icon).into(ivTokenA)");
        } else {
            ImageView imageView = fragment.ivTokenA;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivTokenA");
            }
            // An empty or whitespace-only icon string uses the local default image instead of
            // making a network request.
            imageView.setImageResource(R.drawable.ic_token_default);
        }

        if (!StringsKt.isBlank(it.tokenB.getIcon())) {
            // Token B follows the same rule as token A. Its remote icon is loaded into ivTokenB
            // only when the string is not blank.
            RequestBuilder<Drawable> request2 = Glide.with(fragment).load(it.tokenB.getIcon());
            ImageView imageView = fragment.ivTokenB;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivTokenB");
            }
            Intrinsics.checkNotNullExpressionValue(request2.into(imageView), "Glide.with(this).load(it\u2026kenB.icon).into(ivTokenB)");
        } else {
            ImageView imageView = fragment.ivTokenB;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivTokenB");
            }
            // The default drawable replaces whatever ivTokenB showed before, so an icon from an
            // earlier value does not remain.
            imageView.setImageResource(R.drawable.ic_token_default);
        }
    }

    public TokenInfoObserver(RemoveLiquidityFragment fragment) {
        this.fragment = fragment;
    }
    public final RemoveLiquidityFragment fragment;
}
