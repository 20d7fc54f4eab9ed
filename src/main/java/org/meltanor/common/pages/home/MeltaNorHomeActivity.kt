/*
 * Hosts the bottom-tab home screen, keeping one of four lazily built fragments visible in a single
 * container and hiding the others. Setup runs in a fixed order: it opens the splash if the app has
 * not been launched yet, watches the account to keep loggedIn current, wires the tabs, clears
 * restored fragments, then shows the home tab. Two coroutines start once the activity is started.
 * One offers the create-or-import popup when there is no account and the prompt has not been
 * shown. The other fetches upgrade info and hands it to the upgrade helper.
 */
package org.meltanor.common.pages.home

import android.os.Bundle
import android.view.View
import androidx.core.view.forEach
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.meltanor.common.utils.AppUpgradeInfo
import org.meltanor.walletv2.R
import app.utils.AppUtils
import app.network.api.MeltaNorApi as WalletService
import app.repository.AccountRepository
import app.repository.AppStateRepository
import app.repository.safeCall
import app.home.base.BaseHomeActivity
import app.home.base.HideHomeViewAction
import app.asset.AssetContainerFragment
import app.discovery.DiscoveryFragment
import app.auth.CreateOrImportPopup
import app.addtoken.ui.MaskedFragment
import app.swap.fragment.TransContainerFragment
import app.upgrade.DeviceHelper

@AndroidEntryPoint
class MeltaNorHomeActivity : BaseHomeActivity() {

  @Inject
  lateinit var accountRepo: AccountRepository

  @Inject
  lateinit var appStateRepo: AppStateRepository

  @Inject
  lateinit var service: WalletService

  @Inject
  lateinit var upgradeHelper: DeviceHelper

  lateinit var naviBottom: BottomNavigationView

  /**
   * Stays false until the account observer first delivers a value, so a tab tap before then is
   * treated as logged out.
   */
  var loggedIn = false

  var currentFragment: Fragment? = null

  private lateinit var vMask: View

  override fun getLayoutRes(): Int {
    return R.layout.activity_meltanor_home
  }

  override fun setupViews(savedInstanceState: Bundle?) {
    if (!appStateRepo.isLaunched()) {
      SplashActivity.start(this)
    }
    vMask = findViewById(R.id.v_mask)
    accountRepo.accountLiveData().observe(this) { account ->
      loggedIn = account != null
    }
    naviBottom = findViewById(R.id.navi_bottom)
    naviBottom.menu.forEach {
      naviBottom.findViewById<View>(it.itemId)
        .setOnLongClickListener(BlockLongClickListener)
    }
    naviBottom.itemIconTintList = null
    // When logged out, the swap tab returns false, so it stays unselected and only the mask and
    // popup appear. The home tab still switches, but it also shows the mask and popup. Other tabs
    // always switch.
    naviBottom.setOnNavigationItemSelectedListener {
      if (it.itemId == R.id.tab_swap && !loggedIn) {
        vMask.visibility = View.VISIBLE
        presenter.show(this, window.decorView.findViewById(android.R.id.content))
        return@setOnNavigationItemSelectedListener false
      }
      if (it.itemId == R.id.tab_home && !loggedIn) {
        selectTab(it.itemId)
        vMask.visibility = View.VISIBLE
        presenter.show(this, window.decorView.findViewById(android.R.id.content))
      } else {
        selectTab(it.itemId)
      }
      true
    }
    val fragmentContainer = findViewById<FragmentContainerView>(R.id.fragment_container)
    // The tabs are built anew at each start (the lazy tabs below), so the fragments restored with a
    // recreated activity are dropped before their views exist, rather than kept loading unseen.
    supportFragmentManager.commitNow { supportFragmentManager.fragments.forEach { remove(it) } }
    selectTab(R.id.tab_home)
    // The prompt appears at most once across launches: the flag is set right after showing it, and
    // once the flag is set this block does nothing.
    lifecycleScope.launchWhenStarted {
      if (appStateRepo.isCreatePromptShown()) {
      } else {
        val account = accountRepo.currentAccount()
        if (account == null) {
          vMask.visibility = View.VISIBLE
          presenter.show(this@MeltaNorHomeActivity, window.decorView.findViewById(android.R.id.content))
          appStateRepo.markCreatePromptShown()
        }
      }
    }
    lifecycleScope.launchWhenStarted {
      // Any exception from the request becomes null, so a failed or empty response just skips the
      // upgrade check.
      val curAppResult = appStateRepo.safeCall {
        try {
          val response = service.getAppUpgradeInfo()
          response.data as AppUpgradeInfo?
        } catch (e: Exception) {
          null
        }
      }
      val curApp = AppUtils.dataOrNull(curAppResult)
      if (curApp != null) {
        upgradeHelper.checkUpgrade(supportFragmentManager, curApp, appStateRepo)
      }
    }
  }

  /**
   * Hides every other fragment the manager holds, adds the target on first use, and shows it, all
   * in one commit. For example, moving from home to discovery hides the asset fragment and adds
   * the discovery one. Unknown ids fall back to the home fragment, and choosing the current
   * fragment commits nothing.
   */
  fun selectTab(itemId: Int) {
    val fragment = when (itemId) {
      R.id.tab_home -> homeFragment
      R.id.tab_swap -> swapFragment
      R.id.tab_discovery -> discoveryFragment
      R.id.tab_settings -> settingsFragment
      else -> homeFragment
    }
    if (currentFragment != fragment) {
      supportFragmentManager.commit {
        supportFragmentManager.fragments
          .filter { it != fragment }
          .forEach { hide(it) }
        if (!supportFragmentManager.fragments.contains(fragment)) {
          add(R.id.fragment_container, fragment)
        }
        show(fragment)
        setReorderingAllowed(true)
      }
    }
    currentFragment = fragment
  }

  // Consumes long clicks on the bottom tabs.
  private object BlockLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
      return true
    }
  }

  private val presenter: CreateOrImportPopup by lazy {
    CreateOrImportPopup(this, HideHomeViewAction(this))
  }

  private val homeFragment by lazy { AssetContainerFragment() }

  private val swapFragment by lazy { TransContainerFragment() }

  private val discoveryFragment by lazy { DiscoveryFragment() }

  private val settingsFragment by lazy { MaskedFragment() }

  /**
   * Gives other code the mask view; vMask is assigned in setupViews, so calling this earlier
   * throws.
   */
  companion object {
    @JvmStatic
    fun getVMask(activity: MeltaNorHomeActivity): View = activity.vMask
  }
}
