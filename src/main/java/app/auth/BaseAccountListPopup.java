/*
 * Builds one PopupWindow from popup_multi_select at construction and reuses it for every show.
 * Subclasses supply the row layout, view holder, title and rows. On the first show, show wires the
 * title, cancel button and RecyclerView, using the adapter field as the marker that this was done.
 * Every show then replaces the rows and opens the window at the bottom of rootView's window.
 * onDismiss runs each time the window closes, whatever closed it.
 */
package app.auth;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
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

/**
 * Bottom sheet like MultiSelectPopup, whose SelectItems are built for one ARG (an account) each
 * time it is shown, so the row actions always act on the account of that show.
 */
public abstract class BaseAccountListPopup<DATA, ARG> {
    public final View contentView;
    public final Function0<Unit> onDismiss;
    public final PopupWindow popup;
    /**
     * Null until the first show, and only show creates it, so it also serves as the first-show
     * flag.
     */
    public ItemAdapter adapter;

    public BaseAccountListPopup(Activity activity, Function0<Unit> onDismiss) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        this.onDismiss = onDismiss;
        // Inflated with a null parent because the PopupWindow, not a view tree, holds this view;
        // its size comes from the popup instead.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.popup_multi_select, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(acti…popup_multi_select, null)");
        this.contentView = inflate;
        // The window fills the width and wraps the content height. The two true flags are passed
        // to StringHelper.createPopupWindow as given.
        PopupWindow createPopupWindow = StringHelper.createPopupWindow(this.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true, true);
        // An empty background drawable goes with setOutsideTouchable, because on some platform
        // versions PopupWindow dismisses on an outside touch only when a background is set.
        createPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        createPopupWindow.setOutsideTouchable(true);
        createPopupWindow.setTouchable(true);
        createPopupWindow.setAnimationStyle(R.style.ZKSPopup_Bottom);
        // Runs for every way of closing the popup, whether by cancel, item click or outside touch.
        createPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override // android.widget.PopupWindow.OnDismissListener
            public final void onDismiss() {
                BaseAccountListPopup.this.onDismiss.invoke();
            }
        });
        this.popup = createPopupWindow;
    }

    /**
     * Called by ItemAdapter for each new row view it inflates from getLayoutRes().
     */
    public abstract BaseViewHolder<SelectItem<DATA>> createViewHolder(View view);

    /**
     * The rows for arg; activity is the one the row actions start their pages from.
     */
    public abstract List<SelectItem<DATA>> getItems(Activity activity, ARG arg);

    public abstract int getLayoutRes();

    public abstract int getTitleRes();

    /**
     * The title, cancel button and list are set up on the first show; every show puts in the rows
     * for its arg.
     */
    public final void show(Activity activity, View rootView, ARG arg) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        View contentView = this.contentView;
        // Only the first show sets the title text and the adapter's activity. A later show with
        // another activity keeps both, and only getItems sees the new activity.
        if (this.adapter == null) {
            ((TextView) contentView.findViewById(R.id.tv_title)).setText(activity.getString(getTitleRes()));
            ((TextView) contentView.findViewById(R.id.tv_cancel)).setOnClickListener(new DismissPopupClick(this));
            RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_items);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            // Row spacing is the dp_17 dimension, converted to whole pixels by truncation; for
            // example, 46.75 px becomes 46.
            recyclerView.addItemDecoration(new SpaceItemDecoration((int) activity.getResources().getDimension(R.dimen.dp_17)));
            this.adapter = new ItemAdapter(activity);
            recyclerView.setAdapter(this.adapter);
        }
        // getItems runs before the window opens. If it throws, setItems is never reached, the
        // previous rows stay in the adapter, and the popup stays closed.
        this.adapter.setItems(getItems(activity, arg));
        // 80 is Gravity.BOTTOM.
        this.popup.showAtLocation(rootView, 80, 0, 0);
    }

    /**
     * Inflates rows from the subclass layout and delegates holder creation to the subclass.
     */
    public final class ItemAdapter extends BaseAdapter<SelectItem<DATA>> {

        /**
         * Built once, on the first show, from that show's activity.
         */
        public ItemAdapter(Activity activity) {
            super(activity);
        }

        @Override // app.ui.BaseAdapter
        public BaseViewHolder<SelectItem<DATA>> createViewHolder(ViewGroup viewGroup) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // Rows are inflated against the RecyclerView without attaching, so their layout params
            // follow that parent. Holder creation is left to the subclass.
            View inflate = this.inflater.inflate(BaseAccountListPopup.this.getLayoutRes(), viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "contentView");
            return BaseAccountListPopup.this.createViewHolder(inflate);
        }
    }
}
