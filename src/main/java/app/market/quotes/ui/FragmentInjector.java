package app.market.quotes.ui;

public interface FragmentInjector {
    /**
     * Called on the object f() returns, once per fragment, to inject a QuotesFragment.
     */
    void inject(QuotesFragment quotesFragment);
}
