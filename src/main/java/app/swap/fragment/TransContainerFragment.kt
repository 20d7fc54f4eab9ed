/*
 * Hosts quotes, swap and liquidity pages in a ViewPager2 tied to a TabLayout, and opens on the
 * swap page. The three page fragments are created once as fields, and the adapter hands back those
 * same instances. Because the container keeps direct references, jumpToSwap can switch to the swap
 * tab and then pass a token pair straight to that page. The quotes page is given this container
 * when it is built, and the settings icon gets a MaskClickListener bound to it.
 */
package app.swap.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.liquidity.ui.LiquidityFragment
import app.market.quotes.ui.QuotesContainerFragment
import app.repository.AccountRepository
import app.swap.SwapFragment
import app.upgrade.DensityConverter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.meltanor.walletv2.R

class TransContainerFragment : BaseSwapFragment(), SwapJumper {

    /**
     * The swap page at position 1, which jumpToSwap calls directly.
     */
    private val tokenUpdater = SwapFragment()
    private val liquidityFragment = LiquidityFragment()
    private val quotesFragment = QuotesContainerFragment(this)
    lateinit var maskView: View
    lateinit var ivSettings: ImageView
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    lateinit var accountRepo: AccountRepository
    lateinit var densityConverter: DensityConverter

    companion object {
        /**
         * Index of the quotes tab. The swap tab is DEFAULT_TAB + 1, which is 1.
         */
        const val DEFAULT_TAB = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_trans_container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        maskView = view.findViewById(R.id.v_mask)
        ivSettings = view.findViewById(R.id.iv_settings)
        viewPager = view.findViewById(R.id.pager)
        tabLayout = view.findViewById(R.id.tab_layout)
        viewPager.adapter = TransPagerAdapter(this)
        TabLayoutMediator(
            tabLayout,
            viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            when (position) {
                DEFAULT_TAB -> {
                    tab.text = getString(R.string.quotes)
                }

                1 -> {
                    tab.text = getString(R.string.swap)
                }

                2 -> {
                    tab.text = getString(R.string.liquidity)
                }

                else -> {
                    tab.text = getString(R.string.swap)
                }
            }
            // Returning true consumes long presses on each tab so they do nothing further.
            tab.view.setOnLongClickListener {
                true
            }
        }.attach()
        ivSettings.setOnClickListener(MaskClickListener(this))
        // Posted so the switch to position 1 runs after the mediator and adapter are attached in
        // this pass.
        viewPager.post {
            tabLayout.getTabAt(DEFAULT_TAB + 1)?.select()
            viewPager.setCurrentItem(DEFAULT_TAB + 1)
        }
    }

    private class TransPagerAdapter(val container: TransContainerFragment) : FragmentStateAdapter(container) {
        override fun getItemCount(): Int {
            // Three pages, matching the titles for positions 0, 1 and 2 in the mediator.
            return 3
        }

        /**
         * Positions 0 and 1 map to quotes and swap, and any other position maps to liquidity.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> container.quotesFragment
                1 -> container.tokenUpdater
                else -> container.liquidityFragment
            }
        }
    }

    override fun jumpToSwap(tokenIn: Long, tokenOut: Long) {
        viewPager.post {
            tabLayout.getTabAt(DEFAULT_TAB + 1)?.select()
            viewPager.setCurrentItem(DEFAULT_TAB + 1)
            lifecycleScope.launch{
                // Give the swap page time to settle before passing the tokens on
                delay(150)
                // Any exception from the hand-off is discarded, so a failure leaves the swap page
                // showing without the new token pair.
                runCatching {
                    tokenUpdater.jumpToSwap(tokenIn, tokenOut)
                }
            }
        }
    }

}
