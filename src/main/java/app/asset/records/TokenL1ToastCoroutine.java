package app.asset.records;

import android.widget.Toast;

import org.meltanor.common.pages.records.TokenL1AssetViewModel;

/**
 * Coroutine body that shows a short toast with a string resource from the L1 view model.
 */
@p0.z.k.a.e(c = "org.meltanor.common.pages.records.TokenL1AssetViewModel$toast$1", f = "TokenL1AssetViewModel.kt", l = {}, m = "invokeSuspend")
public final class TokenL1ToastCoroutine extends p0.z.k.a.h implements p0.b0.b.p {

    public final TokenL1AssetViewModel model;

    public final int messageRes;

    public TokenL1ToastCoroutine(TokenL1AssetViewModel tokenL1AssetViewModel, int messageRes, p0.z.d completion) {
        super(2, completion);
        this.model = tokenL1AssetViewModel;
        this.messageRes = messageRes;
    }

    @Override
    public final p0.z.d<p0.v> b(Object obj, p0.z.d<?> completion) {
        p0.b0.c.l.e(completion, "completion");
        // Makes a fresh instance for each launch, so messageRes is carried to the new copy.
        return (p0.z.d<p0.v>) (p0.z.d) new TokenL1ToastCoroutine(this.model, this.messageRes, completion);
    }

    @Override
    public final Object l(Object obj, Object obj2) {
        p0.z.d completion = (p0.z.d) obj2;
        p0.b0.c.l.e(completion, "completion");
        TokenL1AssetViewModel viewModel = this.model;
        int message = this.messageRes;
        completion.c();
        p0.v unit = p0.v.a;
        x0.f.a.n.l3(unit);
        // The duration value 0 is Toast.LENGTH_SHORT.
        Toast.makeText(viewModel.context, message, 0).show();
        return unit;
    }

    @Override
    public final Object p(Object obj) {
        x0.f.a.n.l3(obj);
        Toast.makeText(this.model.context, this.messageRes, 0).show();
        return p0.v.a;
    }
}
