/*
 * Supplier that returns the fragment it was given on every call; AssetL2Fragment uses it as the
 * owner producer that scopes its view model.
 */
package app.asset;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerProvider extends Lambda<Fragment> implements Function0<Fragment> {
    public final Fragment owner;

    public FragmentOwnerProvider(Fragment owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Fragment invoke() {
        return this.owner;
    }
}
