/*
 * Handles taps on a discovery image entry. DApp entries first look up the account on the IO
 * dispatcher, then switch to Main to either show the login prompt anchored to the fragment's view
 * or start DAppActivity with that account and the entry's url. Any other entry opens its url in
 * MeltaNorWebActivity with no account lookup. The coroutine runs in the fragment's view lifecycle
 * scope, so it is cancelled when that view is destroyed.
 */
package app.discovery

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.pages.home.discovery.ImageEntry
import org.meltanor.common.webview.DAppActivity
import org.meltanor.common.webview.MeltaNorWebActivity

class EntryClickListener(
    val holder: AnnouncementObserver<*>,
    val item: ImageEntry
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (item.is_dapp()) {
            // Load the account in the background, then open the DApp or ask for a login on the main thread
            holder.fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // A null account leads to the login prompt below instead of the DApp.
                val account = holder.fragment.accountRepo.getAccount()
                launch(Dispatchers.Main) {
                    if (account == null) {
                        // If the view is gone when the lookup returns, the prompt has no anchor,
                        // so nothing is shown.
                        val view = holder.fragment.view ?: return@launch
                        holder.fragment.loginPrompt
                            .show(holder.fragment.requireActivity(), view)
                    } else {
                        DAppActivity.start(
                            holder.fragment.requireActivity(),
                            account,
                            item.url
                        )
                    }
                }
            }
        } else {
            // Runs directly on the click's thread, since plain web entries need no account.
            MeltaNorWebActivity.start(
                holder.fragment.requireActivity(),
                item.url
            )
        }
    }
}
