/*
 * Injection entry point that Hilt_DiscoveryFragment casts its generated component to.
 */
package app.discovery;

public interface DiscoveryEntryPoint {

    void injectDiscovery(DiscoveryFragment loading);
}
