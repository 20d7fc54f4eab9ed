/*
 * Contract through which the generated component fills a SwapFragment's injected members.
 */
package app.swap;

public interface ComponentInjector {
    void inject(SwapFragment fragment);
}
