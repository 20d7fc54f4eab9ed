/*
 * Generic RecyclerView adapter base. It keeps its own mutable list of items, gets row holders from
 * subclasses through a one-argument hook, and binds each row by passing the item at that position
 * and the row view to the holder's bindItem.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseAdapter<ITEM> extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public List<ITEM> items;

    /**
     * RecyclerView's two-argument onCreateViewHolder calls this. By default it forwards to the
     * other name, so an adapter that overrides neither fails there.
     */
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        return onCreateViewHolder(parent);
    }

    /**
     * The name some adapters give createViewHolder; each adapter overrides one of the two.
     */
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        throw new IllegalStateException(getClass().getName() + " overrides neither createViewHolder nor onCreateViewHolder");
    }

    public BaseAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "LayoutInflater.from(context)");
        this.inflater = from;
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The position must lie within the current list; getItemCount reads the same field.
        ITEM itemObj = this.items.get(i);
        View view = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        holder.bindItem(itemObj, view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final void setItems(List<? extends ITEM> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        // Copies into a new mutable list, so later changes to the caller's list do not reach the
        // adapter. notifyDataSetChanged then rebinds every row.
        this.items = CollectionsKt.toMutableList(items);
        notifyDataSetChanged();
    }

    /**
     * The name some screens give setItems.
     */
    public final void setData(List<? extends ITEM> items) {
        setItems(items);
    }
}
