/*
 * Popup window that also acts as a LifecycleOwner. Its registry moves to RESUMED whenever either
 * show method runs, and to DESTROYED just before dismissal. Lifecycle-aware observers tied to the
 * popup therefore start and stop with its visibility.
 */
package app.ui;

import android.view.View;
import android.widget.PopupWindow;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Lifecycle;
import kotlin.jvm.internal.Intrinsics;

public final class SizedPopupWindow extends PopupWindow implements LifecycleOwner {
    /**
     * Owned by this window, it stays in INITIALIZED until the first show call.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public SizedPopupWindow(View contentView, int width , int height, boolean focusable) {
        super(contentView, width, height, focusable);
        Intrinsics.checkNotNullParameter(contentView, "contentView");
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        LifecycleRegistry registry = this.lifecycleRegistry;
        Lifecycle.State state = Lifecycle.State.RESUMED;
        registry.setCurrentState(state);
    }

    @Override
    public void showAtLocation(View anchor, int gravity, int x, int y) {
        super.showAtLocation(anchor, gravity, x, y);
        LifecycleRegistry registry = this.lifecycleRegistry;
        Lifecycle.State state = Lifecycle.State.RESUMED;
        registry.setCurrentState(state);
    }

    @Override
    public void dismiss() {
        // Switches to DESTROYED before super.dismiss, so observers are notified while the window
        // is still on screen.
        LifecycleRegistry registry = this.lifecycleRegistry;
        Lifecycle.State state = Lifecycle.State.DESTROYED;
        registry.setCurrentState(state);
        super.dismiss();
    }

    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }
}
