package app.dialog;

import android.view.View;
import android.widget.PopupWindow;

import w0.s.w;
import w0.s.x;

/**
 * PopupWindow that tracks its state in lifecycleRegistry: RESUMED after either show call and
 * DESTROYED on dismiss, so observers follow the popup.
 */
public final class SizedPopupWindow extends PopupWindow implements w {
    public final x lifecycleRegistry = new x(this);

    public SizedPopupWindow(View contentView, int width , int height, boolean focusable) {
        super(contentView, width, height, focusable);
        p0.b0.c.l.e(contentView, "contentView");
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        x registry = this.lifecycleRegistry;
        w0.s.q.b state = w0.s.q.b.RESUMED;
        registry.e("setCurrentState");
        registry.h(state);
    }

    @Override
    public void showAtLocation(View anchor, int gravity, int x, int y) {
        super.showAtLocation(anchor, gravity, x, y);
        x registry = this.lifecycleRegistry;
        w0.s.q.b state = w0.s.q.b.RESUMED;
        registry.e("setCurrentState");
        registry.h(state);
    }

    @Override
    public void dismiss() {
        // The state moves to DESTROYED before the window closes, so anything watching the registry
        // sees it while the popup is still open.
        x registry = this.lifecycleRegistry;
        w0.s.q.b state = w0.s.q.b.DESTROYED;
        registry.e("setCurrentState");
        registry.h(state);
        super.dismiss();
    }

    @Override
    public w0.s.q a() {
        return this.lifecycleRegistry;
    }
}
