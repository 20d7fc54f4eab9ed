package app.discovery;

/**
 * The name {@link DiscoveryFragment} extends for its Hilt base, {@link Hilt_DiscoveryFragment}.
 */
public abstract class BaseHiltFragment extends Hilt_DiscoveryFragment {
}
