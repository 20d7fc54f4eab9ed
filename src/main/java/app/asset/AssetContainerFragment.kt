/*
 * Hosts two asset layer fragments stacked in one container and lets them swap which one is
 * visible. onViewCreated builds both, hands each this fragment as its AssetActions callback, and
 * adds them with layer two hidden. toggle reads layer one's hidden flag to choose onShow, which
 * shows layer one, or onHide, which shows layer two. The lateinit fields are set only in
 * onViewCreated, so onShow, onHide and toggle throw if called before the view exists.
 */
package app.asset

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentContainerView
import app.ui.loading.BaseFragment
import org.meltanor.walletv2.R

class AssetContainerFragment : BaseFragment(), AssetActions {

    override fun getLayoutId(): Int = R.layout.fragment_only_container

    private lateinit var assetL1Fragment: AssetL1Fragment
    private lateinit var assetL2Fragment: AssetL2Fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val container: FragmentContainerView = view.findViewById(R.id.container)

        assetL1Fragment = AssetL1Fragment(this)
        assetL2Fragment = AssetL2Fragment(this)

        with(childFragmentManager.beginTransaction()) {
            add(R.id.container, assetL1Fragment)
            add(R.id.container, assetL2Fragment)

            // Layer one is shown first; layer two starts hidden until the first toggle.
            hide(assetL2Fragment)

            // commitNow runs the transaction at once, so both fragments are attached and hidden
            // flags are correct before any toggle can read them.
            commitNow()
        }
    }

    override fun onShow() {
        with(childFragmentManager.beginTransaction()) {
            hide(assetL2Fragment)
            show(assetL1Fragment)
            // commit is queued, so isHidden on either fragment changes only once the transaction
            // has executed.
            commit()
        }
    }

    override fun toggle() {
        // A hidden layer one means layer two is showing, so this switches back to layer one;
        // otherwise it switches to layer two.
        if (assetL1Fragment.isHidden) onShow() else onHide()
    }

    override fun onHide() {
        with(childFragmentManager.beginTransaction()) {
            hide(assetL1Fragment)
            show(assetL2Fragment)
            commit()
        }
    }
}
