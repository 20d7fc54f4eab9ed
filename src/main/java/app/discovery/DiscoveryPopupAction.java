/*
 * Holds only the discovery fragment, fixed at construction, so the popup's close handler can reach
 * it.
 */
package app.discovery;

/**
 * The owner of {@link LoadStateHideAction}: the discovery screen whose mask is hidden when the
 * create-or-import popup closes.
 */
public final class DiscoveryPopupAction {
    public final DiscoveryFragment owner;

    public DiscoveryPopupAction(DiscoveryFragment owner) {
        this.owner = owner;
    }
}
