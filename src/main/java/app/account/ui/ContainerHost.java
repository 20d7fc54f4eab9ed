/*
 * Wraps the launching fragment in a HostFragment so a result contract can reach its activity later
 * through owner.fragment.v0(). The wrapper is built once in the constructor and is never replaced.
 */
package app.account.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The fragment that made a launcher contract, as the contract reaches it: owner.fragment.v0() is
 * that fragment's activity, which the contract closes after a successful result.
 */
public class ContainerHost {
    public final HostFragment fragment;

    public ContainerHost(Fragment fragment) {
        this.fragment = new HostFragment(fragment);
    }

    public static final class HostFragment {
        public final Fragment fragment;

        HostFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        /**
         * requireActivity throws IllegalStateException while the fragment is detached, so call v0
         * only while the launching fragment is attached.
         */
        public FragmentActivity v0() {
            return fragment.requireActivity();
        }
    }
}
