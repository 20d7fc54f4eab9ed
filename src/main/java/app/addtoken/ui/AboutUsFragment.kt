/*
 * Shows an about screen with a terms-of-service entry and a version entry that checks for an
 * upgrade. setupViews binds the views and attaches both click listeners. Each tap shows a loading
 * indicator and fetches data on the IO dispatcher, then switches to the main dispatcher to hide
 * the indicator and show a toast, a web page or an upgrade dialog.
 */
package app.addtoken.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.utils.dataOrNull
import app.network.RetryHelper
import app.network.api.MeltaNorApi
import app.repository.AppStateRepository
import app.repository.CommonRepository
import app.upgrade.DeviceHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.webview.MeltaNorWebActivity
import org.meltanor.walletv2.R

class AboutUsFragment : TokenBaseFragment() {

    @Inject
    lateinit var service: MeltaNorApi

    @Inject
    lateinit var commonRepo: CommonRepository

    @Inject
    lateinit var upgradeHelper: DeviceHelper

    @Inject
    lateinit var appStateRepo: AppStateRepository

    /**
     * These views are assigned in setupViews, so reading them before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var toolbar: Toolbar
    lateinit var areaTermsOfService: View
    lateinit var areaVersionCode: View
    lateinit var tvVersionCode: TextView

    override fun getLayoutResId() = R.layout.fragment_about_us

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        areaTermsOfService = view.findViewById(R.id.area_terms_of_service)
        areaVersionCode = view.findViewById(R.id.area_verion_code)
        tvVersionCode = view.findViewById(R.id.tv_version_code)

        // Navigation finishes the whole host activity rather than popping this fragment.
        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        tvVersionCode.text = "2.0.0"
        areaTermsOfService.setOnClickListener(TermsClickListener())
        areaVersionCode.setOnClickListener(VersionClickListener())
    }

    inner class TermsClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            showLoading()
            // The job runs in the view lifecycle scope, so it is cancelled when the fragment's
            // view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val syncConf = commonRepo.getSyncConf().dataOrNull()
                // UI work (loading indicator, toast, starting an activity) must run on the main
                // dispatcher, so the result is handed back there.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    hideLoading()
                    // A null from dataOrNull, whatever the cause, is shown as a network error and
                    // no page opens.
                    if (syncConf == null) {
                        Toast.makeText(requireActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show()
                        return@launch
                    }

                    // The agreement field of the sync config is the page opened in the web
                    // activity.
                    MeltaNorWebActivity.start(requireActivity(), syncConf.agreement)
                }
            }
        }
    }

    inner class VersionClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            showLoading()
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // Only one attempt is made; a failed fetch yields null and is reported as a
                // network error.
                val upgradeInfo = RetryHelper.retry(action = {
                    service.fetchUpgradeInfo()
                }, attempts = 1)

                // A null result means the fetch failed, so it is shown as a network error and the
                // coroutine stops before validation.
                if (upgradeInfo == null) {
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        Toast.makeText(requireActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show()
                        hideLoading()
                    }
                    return@launch
                }

                // A response that fetched but fails isValid is reported as no updates, not as an
                // error.
                if (!upgradeInfo.isValid()) {
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        Toast.makeText(requireActivity(), getString(R.string.no_updates), Toast.LENGTH_SHORT).show()
                        hideLoading()
                    }
                    return@launch
                }

                // Only info that is non-null and valid reaches the dialog, which is shown through
                // the child fragment manager.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    hideLoading()
                    upgradeHelper.showUpgradeDialog(childFragmentManager, upgradeInfo, appStateRepo)
                }
            }
        }
    }

    companion object
}
