/*
 * Hosts the discovery screen. setupViews binds every view field, wires the settings popup, the
 * four link areas and pull-to-refresh, then attaches AnnouncementObserver to the view model's
 * state and starts the first load. The view fields are public lateinit so the observer and click
 * listeners can reach them. Any access before setupViews has run throws.
 */
package app.discovery

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.fragment.app.viewModels
import app.auth.AccountChangePopup
import app.auth.CreateOrImportPopup
import app.repository.AccountRepository
import app.upgrade.DensityConverter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import locale.LocaleController
import org.meltanor.common.pages.home.discovery.DiscoveryViewModel
import org.meltanor.common.views.BannerView
import org.meltanor.walletv2.R

@AndroidEntryPoint
class DiscoveryFragment : BaseHiltFragment() {
    @Inject
    lateinit var localeManager: LocaleController

    @Inject
    lateinit var accountRepo: AccountRepository

    /**
     * Converts the account popup's width from dp to pixels.
     */
    @Inject
    lateinit var graphicHelper: DensityConverter

    lateinit var vRefresh: SmartRefreshLayout

    lateinit var ivSettings: ImageView

    lateinit var banner: BannerView

    lateinit var areaAnnouncement: View

    lateinit var vfAnnouncements: ViewFlipper

    lateinit var areaRecommended: View

    lateinit var ivRecommended: ImageView

    lateinit var areaExplorer: View

    lateinit var areaForum: View

    lateinit var areaWiki: View

    lateinit var vMask: View

    val viewModel: DiscoveryViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.fragment_discovery

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        vRefresh = view.findViewById(R.id.v_refresh)
        ivSettings = view.findViewById(R.id.iv_settings)
        banner = view.findViewById(R.id.v_banner)
        areaAnnouncement = view.findViewById(R.id.area_announcement)
        vfAnnouncements = view.findViewById(R.id.vf_announcements)
        areaRecommended = view.findViewById(R.id.area_recommend)
        ivRecommended = view.findViewById(R.id.iv_recommend)
        areaExplorer = view.findViewById(R.id.tools_explorer)
        areaForum = view.findViewById(R.id.tools_forum)
        areaWiki = view.findViewById(R.id.tools_wiki)
        vMask = view.findViewById(R.id.v_mask)

        ivSettings.setOnClickListener {
            // Without a root view there is no anchor, so the tap is ignored.
            val anchor = this.view ?: return@setOnClickListener
            // The mask shows while the popup is up; the trailing lambda passed to the popup sets
            // it back to INVISIBLE.
            vMask.visibility = View.VISIBLE
            AccountChangePopup.showAccountPopup(
                requireActivity(), anchor,
                accountRepo, graphicHelper.dpToPx(360f).toInt()
            ) {
                vMask.visibility = View.INVISIBLE
            }
        }
        // Indices 0 to 3 choose which page LinkClickListener opens; defaultIndex is 0, the
        // announcement area's page.
        areaAnnouncement.setOnClickListener(LinkClickListener(defaultIndex, this))
        areaExplorer.setOnClickListener(LinkClickListener(1, this))
        areaForum.setOnClickListener(LinkClickListener(2, this))
        areaWiki.setOnClickListener(LinkClickListener(3, this))

        // pull-to-refresh listener field of the refresh layout
        vRefresh.setOnRefreshListener {
            viewModel.load()
        }
        // Bound to viewLifecycleOwner, so states stop arriving once the view is destroyed. It is
        // registered only after all view fields are assigned, because it writes to them.
        viewModel.state.observe(viewLifecycleOwner, AnnouncementObserver(this))
        viewModel.load()
    }

    /**
     * Built on first use, which calls requireActivity and so must happen while the fragment is
     * attached.
     */
    val loginPrompt: CreateOrImportPopup by lazy {
        CreateOrImportPopup(
            requireActivity(),
            LoadStateHideAction(this)
        )
    }

    companion object {
        const val defaultIndex = 0
    }
}
