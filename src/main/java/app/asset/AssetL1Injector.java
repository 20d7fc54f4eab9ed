package app.asset;

// Injects the dependencies of AssetL1Fragment
public interface AssetL1Injector {
    /**
     * Called once from HiltAssetL2Fragment's injection on attach.
     */
    void inject(AssetL1Fragment fragment);
}
