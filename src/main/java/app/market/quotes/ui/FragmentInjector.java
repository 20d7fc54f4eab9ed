package app.market.quotes.ui;

public interface FragmentInjector {
    /**
     * Called on the object generatedComponent() returns, once per fragment, to inject a
     * QuotesFragment.
     */
    void inject(QuotesFragment quotesFragment);
}
