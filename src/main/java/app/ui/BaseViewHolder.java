package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");

        // initView runs inside the constructor, before subclass field initializers, so it must not
        // rely on them.
        initView(view);
    }

    public abstract void initView(View view);

    public abstract void bindItem(Object item, View view);
}
