/*
 * Base for bottom-sheet pickers that list SelectItem rows under a title, with a cancel control.
 * The constructor inflates popup_multi_select and creates the PopupWindow up front, routing every
 * dismissal to onDismiss. Subclasses supply the items, title, row layout and view holder. show
 * sets up the title, cancel click and RecyclerView only on its first call, guarded by shown, and
 * every call displays the window at the bottom of rootView's window. Because the adapter is filled
 * only once, items that change after the first show do not appear.
 */
package app.auth;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.meltanor.walletv2.R;

import app.ui.BaseAdapter;
import app.ui.BaseViewHolder;
import app.ui.SpaceItemDecoration;
import kotlin.jvm.internal.Intrinsics;
import text.format.StringHelper;

public abstract class MultiSelectPopup<DATA> {
    public final View contentView;
    public final Function0<Unit> onDismiss;
    public final PopupWindow popupWindow;
    public final int popupWidth;
    /**
     * Set after the first show so the list, decoration and listeners are wired only once.
     */
    public boolean shown = false;
    public final int screenWidth;

    public MultiSelectPopup(Activity activity, Function0<Unit> onDismiss) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        this.onDismiss = onDismiss;
        Display display = activity.getDisplay();
        // A null display leaves screenWidth at 0.
        this.screenWidth = display != null ? display.getWidth() : 0;
        // A width of 0 falls back to -1 (MATCH_PARENT); otherwise the popup is exactly the screen
        // width in pixels, for example 1080.
        this.popupWidth = this.screenWidth == 0 ? -1 : this.screenWidth - 0;
        View inflate = LayoutInflater.from(activity).inflate(R.layout.popup_multi_select, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(acti…popup_multi_select, null)");
        this.contentView = inflate;
        // Height -2 is WRAP_CONTENT, so the sheet grows with its rows.
        PopupWindow createPopupWindow = StringHelper.createPopupWindow(this.contentView, this.popupWidth, -2, true, true);
        // An empty background drawable, together with outside-touchable, lets a tap outside close
        // the window.
        createPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        createPopupWindow.setOutsideTouchable(true);
        createPopupWindow.setTouchable(true);
        createPopupWindow.setAnimationStyle(R.style.ZKSPopup_Bottom);
        // Every dismissal reaches the caller's onDismiss here, whether from cancel, an item click
        // or an outside tap.
        createPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override // android.widget.PopupWindow.OnDismissListener
            public final void onDismiss() {
                MultiSelectPopup.this.onDismiss.invoke();
            }
        });
        this.popupWindow = createPopupWindow;
    }

    /**
     * Called by ItemAdapter with a row inflated from getLayoutRes.
     */
    public abstract BaseViewHolder<SelectItem<DATA>> createViewHolder(View view);

    /**
     * Read only on the first show; the adapter then keeps that list.
     */
    public abstract List<SelectItem<DATA>> getItems();

    public abstract int getLayoutRes();

    public abstract int getTitleRes();

    public final void show(Activity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(view, "rootView");
        View contentView = this.contentView;
        // Repeating this block on each show would stack another spacing decoration and replace the
        // adapter every time.
        if (!this.shown) {
            View findViewById = contentView.findViewById(R.id.tv_title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById(R.id.tv_title)");
            ((TextView) findViewById).setText(activity.getString(getTitleRes()));
            View cancelView = contentView.findViewById(R.id.tv_cancel);
            Intrinsics.checkNotNullExpressionValue(cancelView, "contentView.findViewById(R.id.tv_cancel)");
            ((TextView) cancelView).setOnClickListener(new DismissMultiSelectClick(this));
            View itemsView = contentView.findViewById(R.id.rv_items);
            Intrinsics.checkNotNullExpressionValue(itemsView, "contentView.findViewById(R.id.rv_items)");
            RecyclerView recyclerView = (RecyclerView) itemsView;
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            // Row spacing comes from dp_17, converted to pixels and truncated to an int.
            recyclerView.addItemDecoration(new SpaceItemDecoration((int) activity.getResources().getDimension(R.dimen.dp_17)));
            ItemAdapter itemAdapter = new ItemAdapter(activity);
            recyclerView.setAdapter(itemAdapter);
            itemAdapter.setItems(getItems());
            this.shown = true;
        }
        // 80 is Gravity.BOTTOM; every call shows the window on the bottom edge of the window
        // holding view.
        this.popupWindow.showAtLocation(view, 80, 0, 0);
    }

    /**
     * An inner class, so it can call the enclosing popup's getLayoutRes and createViewHolder and
     * let each subclass decide the row view.
     */
    public final class ItemAdapter extends BaseAdapter<SelectItem<DATA>> {

        public ItemAdapter(Activity activity) {
            super(activity);
            Intrinsics.checkNotNullParameter(activity, "activity");
        }

        @Override // app.ui.BaseAdapter
        public BaseViewHolder<SelectItem<DATA>> createViewHolder(ViewGroup viewGroup) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // attachToRoot is false so the RecyclerView attaches the row while the parent's layout
            // params still apply.
            View inflate = this.inflater.inflate(MultiSelectPopup.this.getLayoutRes(), viewGroup, false);
            MultiSelectPopup<DATA> multiSelectPopup = MultiSelectPopup.this;
            Intrinsics.checkNotNullExpressionValue(inflate, "contentView");
            return multiSelectPopup.createViewHolder(inflate);
        }
    }
}
