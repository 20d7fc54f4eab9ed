package app.asset.records;

/**
 * Implemented by the injection component that generatedComponent() returns for the L2 fragment.
 */
public interface TokenL2FragmentInjector {
    void inject(TokenL2RecordsFragment tokenL2RecordsFragment);
}
