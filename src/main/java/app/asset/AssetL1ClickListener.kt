package app.asset

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.addtoken.ui.AddTokenFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.activity.FragmentContainerActivity

/**
 * Same flow as the layer-two listener, but it shows the layer from layerControllerLazy.
 */
class AssetL1ClickListener(val host: AssetL1Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Load the account in the background, then open the add-token page or ask for a login on the main thread
        host.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val account = host.accountRepo.getAccount()
            launch(Dispatchers.Main) {
                if (account != null) {
                    FragmentContainerActivity.start(host.requireActivity(), AddTokenFragment::class)
                } else {
                    // Skipped when the view is destroyed, and the mask is then left unchanged.
                    val v = host.view ?: return@launch
                    host.vMask.visibility = View.VISIBLE
                    host.layerControllerLazy.value
                        .show(host.requireActivity(), v)
                }
            }
        }
    }
}
