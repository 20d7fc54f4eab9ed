package app.asset.records;

/**
 * Implemented by the injection component that generatedComponent() returns for the L1 fragment.
 */
public interface FragmentInjector {
    void inject(TokenL1RecordsFragment tokenL1RecordsFragment);
}
