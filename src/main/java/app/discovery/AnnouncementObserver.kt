/*
 * Renders the discovery screen from each state the view model emits. A success result fills the
 * banner, the flipping announcement list and the recommended area. An error shows its message as a
 * toast, and loading shows the loading indicator. Success and error both end pull-to-refresh and
 * hide loading before anything else. Every update writes to the fragment's view fields, which the
 * fragment binds in setupViews before it registers this observer.
 */
package app.discovery

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.upgrade.state.Result
import com.bumptech.glide.Glide
import org.meltanor.common.pages.home.discovery.DiscoveryData
import org.meltanor.walletv2.R

class AnnouncementObserver<T>(val fragment: DiscoveryFragment) : Observer<T> {

    /** The screen, as the Java click actions of its rows reach it. */
    @JvmField
    val owner: DiscoveryFragment = fragment

    override fun onChanged(value: T) {
        @Suppress("UNCHECKED_CAST")
        val result = value as Result<DiscoveryData>
        when (result) {
            is Result.Success<DiscoveryData> -> {
                val data = result.data
                fragment.vRefresh.finishRefresh()
                fragment.dismissLoading()

                // A null banner list skips setItems, so the banner keeps whatever it showed
                // before.
                data.banners?.let { entries ->
                    fragment.banner.setItems(entries.map { it.image to ImageEntryClickAction(it, this) })
                }
                val announcements = data.announcements ?: emptyList()
                // Old rows are removed first so a reload does not stack duplicates. With no
                // announcements, flipping is stopped because there is nothing to cycle.
                fragment.vfAnnouncements.removeAllViews()
                if (announcements.isEmpty()) {
                    fragment.vfAnnouncements.stopFlipping()
                } else {
                    announcements.forEach {
                        val announcement = fragment.layoutInflater.inflate(R.layout.item_announcement, null)
                        val tvAnnouncement = announcement.findViewById<TextView>(R.id.tv_announcement)
                        tvAnnouncement.text = it.content
                        announcement.setOnClickListener(AnnouncementClickListener(it, this))
                        fragment.vfAnnouncements.addView(announcement)
                    }
                    fragment.vfAnnouncements.startFlipping()
                }

                // A missing recommendation hides the whole area. A present one sets it visible
                // again, since an earlier load may have hidden it.
                data.recommend?.also { entry ->
                    fragment.areaRecommended.visibility = View.VISIBLE
                    Glide.with(fragment).load(entry.image)
                        .into(fragment.ivRecommended)
                    fragment.ivRecommended.setOnClickListener(RecommendClickListener(this, entry))
                } ?: run { fragment.areaRecommended.visibility = View.GONE }
            }
            is Result.Error -> {
                fragment.vRefresh.finishRefresh()
                fragment.dismissLoading()
                // Falls back to fixed text when the exception carries no message.
                fragment.showToast(result.exception.message ?: "unknown error")
            }
            is Result.Loading -> fragment.showLoading()
        }
    }
}
