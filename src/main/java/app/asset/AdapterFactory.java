/*
 * Lazy initializer for the fragment's asset list adapter: it builds an AssetAdapter2 from the
 * fragment's activity the first time the lazy is read.
 */
package app.asset;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdapterFactory extends Lambda<AssetAdapter2> implements Function0<AssetAdapter2> {
    public final AssetL2Fragment fragment;

    public AdapterFactory(AssetL2Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public AssetAdapter2 invoke() {
        // requireActivity throws IllegalStateException if the fragment is not attached, so the
        // lazy must not be read before attach.
        FragmentActivity activity = this.fragment.requireActivity();
        return new AssetAdapter2(this, activity);
    }
}
