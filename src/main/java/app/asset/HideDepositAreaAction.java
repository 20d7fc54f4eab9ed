/*
 * A zero-argument Kotlin function that, when invoked, sets the AssetL1Fragment's mask view to GONE
 * and returns Unit. Unlike INVISIBLE, GONE also frees the mask's layout space.
 */
package app.asset;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideDepositAreaAction extends Lambda implements Function0 {
    public final AssetL1Fragment fragment;

    public HideDepositAreaAction(AssetL1Fragment assetL1Fragment) {
        super(0);
        this.fragment = assetL1Fragment;
    }

    @Override
    public final Object invoke() {
        AssetL1Fragment.getVMask(this.fragment).setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
