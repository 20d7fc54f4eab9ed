/*
 * A no-argument factory that builds a new AssetAdapter from the fragment's current activity on
 * every invoke. It passes itself, so the adapter can reach the fragment through owner or fragment;
 * both fields hold the same object.
 */
package app.asset;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.FragmentActivity;

/**
 * Builds the asset adapter using the attached activity; it throws if the fragment is detached.
 */
public final class AssetL1AdapterFactory extends Lambda implements Function0 {
    public final AssetL1Fragment owner;
    // The same fragment, under the name the adapter reads.
    public final AssetL1Fragment fragment;

    public AssetL1AdapterFactory(AssetL1Fragment assetL1Fragment) {
        super(0);
        this.owner = assetL1Fragment;
        this.fragment = assetL1Fragment;
    }

    @Override
    public Object invoke() {
        FragmentActivity requireActivity = this.owner.requireActivity();
        // Throws NullPointerException naming requireActivity() if the returned activity is null.
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        return new AssetAdapter(this, requireActivity);
    }
}
