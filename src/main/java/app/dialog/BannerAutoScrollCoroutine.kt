package app.dialog

import kotlinx.coroutines.delay
import org.meltanor.common.views.BannerView

// Moves the banner pager to the next page every three seconds.
private suspend fun BannerView.autoScroll() {
    delay(3000)
    while (true) {
        // Skips this tick when isDragging is set or the pager is empty. Otherwise it advances
        // one page with animation.
        if (isDragging || pager.childCount == 0) {
            // do nothing
        } else {
            val index = pager.currentItem
            pager.setCurrentItem(index + 1, true)
        }
        delay(3000)
    }
}
