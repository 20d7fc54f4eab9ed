package app.asset.records;

import android.widget.Toast;

import org.meltanor.common.pages.records.TokenL2AssetViewModel;

/**
 * Coroutine body that shows a short toast with literal text from the L2 view model.
 */
@p0.z.k.a.e(c = "org.meltanor.common.pages.records.TokenL2AssetViewModel$toast$2", f = "TokenL2AssetViewModel.kt", l = {}, m = "invokeSuspend")
public final class TokenL2ToastCoroutine extends p0.z.k.a.h implements p0.b0.b.p {

    public final TokenL2AssetViewModel model;

    public final String message;

    public TokenL2ToastCoroutine(TokenL2AssetViewModel tokenL2AssetViewModel, String message, p0.z.d completion) {
        super(2, completion);
        this.model = tokenL2AssetViewModel;
        this.message = message;
    }

    @Override
    public final p0.z.d<p0.v> b(Object obj, p0.z.d<?> completion) {
        p0.b0.c.l.e(completion, "completion");
        // Each launch gets its own instance that carries the same message.
        return (p0.z.d<p0.v>) (p0.z.d) new TokenL2ToastCoroutine(this.model, this.message, completion);
    }

    @Override
    public final Object l(Object obj, Object obj2) {
        p0.z.d completion = (p0.z.d) obj2;
        p0.b0.c.l.e(completion, "completion");
        TokenL2AssetViewModel viewModel = this.model;
        String text = this.message;
        completion.c();
        p0.v unit = p0.v.a;
        x0.f.a.n.l3(unit);
        Toast.makeText(viewModel.context, text, 0).show();
        return unit;
    }

    @Override
    public final Object p(Object obj) {
        x0.f.a.n.l3(obj);
        // The duration value 0 means a short toast.
        Toast.makeText(this.model.context, this.message, 0).show();
        return p0.v.a;
    }
}
