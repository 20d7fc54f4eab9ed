package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Row holder of BaseAdapter, typed by the row's item.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");

        // initView runs inside the constructor, before subclass field initializers, so it must not
        // rely on them.
        initView(view);
    }

    public void initView(View view) {
        recycle(view);
        findViews(view);
    }

    @SuppressWarnings("unchecked")
    public void bindItem(Object item, View view) {
        bind((T) item, view);
    }

    // The names other row holders give the two hooks above: set up the row's views once, and
    // show an item in them.

    public void recycle(View itemView) {
    }

    public void bind(T item, View view) {
        refreshView(item, view);
    }

    // Further names of the same hooks: find the row's views, show an item in them.

    public void findViews(View view) {
    }

    public void refreshView(T item, View view) {
    }
}
