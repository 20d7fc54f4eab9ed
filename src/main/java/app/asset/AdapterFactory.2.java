package app.asset;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.FragmentActivity;

/**
 * Builds the asset adapter using the attached activity; it throws if the fragment is detached.
 */
public final class AdapterFactory extends Lambda implements Function0 {
    public final AssetL1Fragment owner;

    public AdapterFactory(AssetL1Fragment assetL1Fragment) {
        super(0);
        this.owner = assetL1Fragment;
    }

    @Override
    public Object invoke() {
        FragmentActivity requireActivity = this.owner.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        return new AssetAdapter(this, requireActivity);
    }
}
