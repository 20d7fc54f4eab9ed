package app.asset

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.addtoken.ui.AddTokenFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.activity.FragmentContainerActivity

/**
 * Sends a logged-in user to the add-token page and otherwise shows the login layer over a mask.
 */
class AssetL2ClickListener(val host: AssetL2Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Load the account in the background, then open the add-token page or ask for a login on the main thread
        host.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val account = host.accountRepo.getAccount()
            // The account lookup runs on IO; starting activities and touching views must wait for
            // the main thread.
            launch(Dispatchers.Main) {
                if (account != null) {
                    FragmentContainerActivity.start(host.requireActivity(), AddTokenFragment::class)
                } else {
                    // Skipped when the view is destroyed, and the mask is then left unchanged.
                    val v = host.view ?: return@launch
                    host.vMask.visibility = View.VISIBLE
                    host.layerLauncher.value
                        .show(host.requireActivity(), v)
                }
            }
        }
    }
}
