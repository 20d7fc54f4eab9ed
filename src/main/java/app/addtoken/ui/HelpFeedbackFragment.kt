/*
 * Builds the help and feedback screen: a toolbar that closes the host activity, an email row that
 * copies the contact address to the clipboard, and one inflated row per community link. Each row
 * shows its item's title and gets a DismissClickListener built from that item. openLink opens a
 * link either in an external app or in the in-app web activity.
 */
package app.addtoken.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.ui.loading.BaseFragment
import org.meltanor.common.webview.MeltaNorWebActivity
import org.meltanor.walletv2.R
import unnamed.CommunityLinkAction

/**
 * 帮助与反馈页面
 */
class HelpFeedbackFragment : BaseFragment() {

    companion object {
        /** Opens the link for the help page's Java row actions. */
        @JvmStatic
        fun openLink(fragment: HelpFeedbackFragment, link: String) = fragment.openLink(link)
    }

    fun openLink(link: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        Uri.parse(link).apply { intent.data = this }
        val activity = requireActivity()
        // When no installed activity resolves the ACTION_VIEW intent, the same link string is
        // passed to MeltaNorWebActivity instead.
        if (intent.resolveActivity(activity.packageManager) != null) {
            requireActivity().startActivity(intent)
        } else {
            MeltaNorWebActivity.start(requireActivity(), link)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_help_feedback
    }

    override fun onViewCreated(root: View, bundle: Bundle?) {
        // 顶部栏
        toolbar = root.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener { requireActivity().finish() }
        // 邮箱地址
        tvEmail = root.findViewById(R.id.tv_copy)
        tvEmail.setOnClickListener {
            val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val data = ClipData.newPlainText("contact_email", getString(R.string.contact_email_address))
            clipboard.setPrimaryClip(data)
            Toast.makeText(requireActivity(), getString(R.string.copy_success), Toast.LENGTH_SHORT).show()
        }
        // item容器
        container = root.findViewById(R.id.container_items)
        // Clearing first means the container holds only the rows added below, even if the layout
        // already had children.
        container.removeAllViews()

        helpItems.map {
            // The row is inflated without a parent, so the layout params of its root are ignored.
            // The params passed to addView below set full width, a dp_100 height and a dp_4 top
            // margin.
            LayoutInflater.from(requireActivity()).inflate(R.layout.layout_help_item, null, false).apply {
                findViewById<TextView>(R.id.tv_type).text = it.type
                setOnClickListener(DismissClickListener(it))
            }
        }.forEach { it ->
            container.addView(it,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.dp_100).toInt()).apply {
                    setMargins(0, resources.getDimension(R.dimen.dp_4).toInt(), 0, 0)
                })
        }
    }

    data class HelpItem(
        val type: String, // 标题
        val action: () -> Unit // 事件
    )

    /**
     * 说明：几个链接
     */
    private val helpItems by lazy {
        /**
         * Lazy because getString needs an attached context; the list is built on first use and
         * then reused by this fragment instance. Each CommunityLinkAction gets an index from 0 to
         * 5 and this fragment.
         */
        listOf(
            HelpItem(getString(R.string.wiki), CommunityLinkAction(0, this)),
            HelpItem(getString(R.string.forum), CommunityLinkAction(1, this)),
            HelpItem(getString(R.string.discord), CommunityLinkAction(2, this)),
            HelpItem(getString(R.string.telegram), CommunityLinkAction(3, this)),
            HelpItem(getString(R.string.twitter), CommunityLinkAction(4, this)),
            HelpItem(getString(R.string.reddit), CommunityLinkAction(5, this))
        )
    }

    private lateinit var toolbar: Toolbar
    private lateinit var tvEmail: TextView
    private lateinit var container: LinearLayout
}
