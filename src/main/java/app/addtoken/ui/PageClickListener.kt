/*
 * Routes a tap by page index. Indices 0, 2 and 3 open the account management, help and feedback,
 * and about pages in FragmentContainerActivity. Index 1 reveals the mask and shows the language
 * selector. Any other index does nothing.
 */
package app.addtoken.ui

import android.view.View
import org.meltanor.common.activity.FragmentContainerActivity

class PageClickListener(private val page: Int, private val fragment: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each numbered branch casts fragment to MaskedFragment, so passing another type throws
        // ClassCastException on click.
        when (page) {
            0 -> {
                // 账户管理
                FragmentContainerActivity.start((fragment as MaskedFragment).requireActivity(), AccountManagementFragment::class)
            }
            1 -> {
                (fragment as MaskedFragment).rootView?.let {
                    fragment.vMask.visibility = View.VISIBLE
                    fragment.languageSelector.value.show(fragment.requireActivity(), it)
                }
            }
            2 -> {
                // 帮助与反馈
                FragmentContainerActivity.start((fragment as MaskedFragment).requireActivity(), HelpFeedbackFragment::class)
            }
            3 -> {
                // 关于我们
                FragmentContainerActivity.start((fragment as MaskedFragment).requireActivity(), AboutUsFragment::class)
            }
        }
    }
}
