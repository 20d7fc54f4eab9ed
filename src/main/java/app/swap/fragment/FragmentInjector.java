/*
 * Injection entry point for a TransContainerFragment, called once from BaseSwapFragment on attach.
 */
package app.swap.fragment;

public interface FragmentInjector {
    void inject(TransContainerFragment fragment);
}
