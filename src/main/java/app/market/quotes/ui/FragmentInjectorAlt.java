package app.market.quotes.ui;

public interface FragmentInjectorAlt {
    /**
     * Implemented by the object generatedComponent() returns; HiltFragmentAlt casts to it to
     * inject a MarketQuotesFragment.
     */
    void inject(MarketQuotesFragment marketQuotesFragment);
}
