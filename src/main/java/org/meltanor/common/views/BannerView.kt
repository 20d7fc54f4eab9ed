/*
 * Shows a horizontally paged row of images that loops without end, with a row of dots built to
 * match. setItems fills the adapter, parks the pager at a large multiple of the item count,
 * rebuilds one dot per item and, once a lifecycle owner is found, starts a coroutine that moves
 * forward one page every three seconds. The adapter reports Integer.MAX_VALUE pages when it has
 * two or more items and maps each page back to an item by modulo. BannerPageCallback, registered
 * in init, is handed this view and can reach isDragging and indicatorContainer.
 */
package org.meltanor.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.dialog.ActionClickListener
import app.dialog.BannerPageCallback
import com.bumptech.glide.Glide
import kotlinx.coroutines.delay
import org.meltanor.walletv2.R
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * 轮播图
 *
 */
class BannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0, 0) {

    /**
     * Created at construction, so init can attach it before any items exist.
     */
    private val adapter = BannerAdapter()

    internal val pager: ViewPager2

    private val dotContainer: LinearLayout

    /**
     * Set once the auto-advance coroutine has been launched, so later setItems calls do not start
     * a second loop.
     */
    private var scopeLaunched = false

    private var isInitialized = false

    /**
     * Zero means the pixel size has not been computed yet.
     */
    private var dotSize = 0

    init {
        inflate(context, R.layout.layout_banner, this)

        pager = findViewById(R.id.pager_imgs)
        dotContainer = findViewById(R.id.container_dot)

        pager.adapter = adapter
        // The callback gets this whole view rather than separate fields.
        pager.registerOnPageChangeCallback(BannerPageCallback(this))

    }

    /** Set by BannerPageCallback while the user drags the pager. */
    @JvmField
    var isDragging = false

    /** The page dots, as BannerPageCallback reaches them. */
    @JvmField
    val indicatorContainer: LinearLayout = dotContainer

    fun setItems(imgToActionList: List<Pair<String, () -> Unit>>) {
        adapter.setItems(imgToActionList)
        // A multiple of the item count lands on item 0 with room to go both ways: with 3 items the
        // pager starts at 30000, and 30000 % 3 = 0.
        pager.setCurrentItem(imgToActionList.size * 10000, false)
        dotContainer.removeAllViews()
        imgToActionList.forEachIndexed { index, _ ->
            val margin = if (index == 0) 0 else (8 * context.resources.displayMetrics.density).toInt()
            dotContainer.addView(ImageView(context).apply {
                layoutParams = CoordinatorLayout.LayoutParams(getDotSize(), getDotSize()).apply {
                    setMargins(margin, 0, 0, 0)
                }
                scaleType = ImageView.ScaleType.FIT_XY
                setImageResource(R.drawable.selector_dot_banner)
            })
        }
        dotContainer.getChildAt(0)?.isEnabled = true

        // If no lifecycle owner is found yet, the flag stays false and a later call tries again.
        if (!scopeLaunched) {
            findViewTreeLifecycleOwner()?.let { it.lifecycleScope }?.let { scope ->
                scopeLaunched = true
                // The loop only runs while the owner is at least STARTED and ends when its scope
                // is cancelled.
                scope.launchWhenStarted {
                    while (true) {
                        delay(3000)
                        // Moving forward one page never runs out, because the adapter reports
                        // Integer.MAX_VALUE pages once it holds two or more items.
                        pager.setCurrentItem(pager.currentItem + 1, true)
                    }
                }
            }
        }
    }

    /**
     * Computes 5dp in pixels once and caches it; at density 2.0 that is 10px.
     */
    private fun getDotSize(): Int {
        if (dotSize == 0) {
            dotSize = (5 * context.resources.displayMetrics.density).toInt()
        }
        return dotSize
    }

    class BannerViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    inner class BannerAdapter : RecyclerView.Adapter<BannerViewHolder>() {

        private val items = ArrayList<Pair<String, () -> Unit>>()
        fun setItems(imgToActionList: List<Pair<String, () -> Unit>>) {
            items.clear()
            items.addAll(imgToActionList)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            return BannerViewHolder(ImageView(parent.context).apply {
                layoutParams = CoordinatorLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.FIT_XY
            })
        }

        override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
            if (items.isNotEmpty()) {
                // Turns the huge page index into an item: with 3 items, page 30004 gives 30004 % 3
                // = 1.
                val pair = items[position % items.size]
                Glide.with(holder.image).load(pair.first)
                        .into(holder.image)
                // The listener is replaced on each bind, so a reused holder runs the action of its
                // current item.
                holder.itemView.setOnClickListener(
                        ActionClickListener(pair.second)
                )
            }
        }

        override fun getItemCount(): Int {
            // With zero or one item the count is exact and nothing loops.
            return if (items.size < 2) items.size else Integer.MAX_VALUE
        }

    }

}
