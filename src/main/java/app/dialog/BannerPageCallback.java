/*
 * Keeps a banner's drag flag and page indicators in step with a ViewPager2: scroll-state changes
 * set the flag, and each page selection enables only the indicator matching that page.
 */
package app.dialog;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import java.util.Iterator;

import org.meltanor.common.views.BannerView;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

public final class BannerPageCallback extends ViewPager2.OnPageChangeCallback {
    public final BannerView banner;

    public BannerPageCallback(BannerView bannerView) {
        this.banner = bannerView;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // State 0 is idle and 1 is dragging; the settling state (2) leaves the flag unchanged.
        if (i == 0) {
            banner.isDragging = false;
        } else if (i == 1) {
            banner.isDragging = true;
        }
    }

    @Override
    public void onPageSelected(int i) {
        // With no indicators there is nothing to update, and the modulo below would divide by
        // zero.
        if (banner.indicatorContainer.getChildCount() == 0) {
            return;
        }
        // Wraps the page onto the indicator count; e.g. page 7 with 5 indicators enables child 2
        // and disables the rest.
        int childCount = i % banner.indicatorContainer.getChildCount();
        Iterator<Integer> it = RangesKt.until(0, banner.indicatorContainer.getChildCount()).iterator();
        while (it.hasNext()) {
            int nextInt = ((IntIterator) it).nextInt();
            View childAt = banner.indicatorContainer.getChildAt(nextInt);
            if (childAt != null) {
                childAt.setEnabled(nextInt == childCount);
            }
        }
    }
}
