package app.asset;

// Injects the dependencies of AssetL2Fragment
public interface FragmentInjector {
    /**
     * Called once from HiltBaseFragment.injectOnce.
     */
    void inject(AssetL2Fragment fragment);
}
