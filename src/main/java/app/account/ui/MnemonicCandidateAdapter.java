/*
 * A RecyclerView adapter that shows each string of a list as a clickable text card and reports
 * taps, with the tapped item's position and view, to the listener given at construction. The list
 * can be set through setMnemonics or setItems, which both replace the same field, and each holder
 * registers its click handler once when it is created.
 */
package app.account.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.OnItemClickListener;
import kotlin.collections.EmptyList;
import org.meltanor.walletv2.R;

public final class MnemonicCandidateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public MnemonicCandidateAdapter(Context context, OnItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    public final LayoutInflater inflater;
    public final OnItemClickListener clickListener;
    /**
     * Empty by default; both setters replace this reference without notifying the RecyclerView.
     */
    public List<String> mnemonics = EmptyList.INSTANCE;

    public final void setMnemonics(List<String> mnemonics) {
        this.mnemonics = mnemonics;
    }

    // The list under the name the mnemonic check uses.
    public final List<String> getItems() {
        return this.mnemonics;
    }

    /**
     * Delegates so that either name updates the same list.
     */
    public final void setItems(List<String> items) {
        setMnemonics(items);
    }

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = this.inflater.inflate(R.layout.item_light_text_card, parent, false);
        // Every holder shares the adapter's one listener.
        return new MnemonicViewHolder(view, this.clickListener);
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates MnemonicViewHolder.
        final MnemonicViewHolder holder = (MnemonicViewHolder) viewHolder;

        holder.textView.setText(this.mnemonics.get(position));
    }

    @Override public int getItemCount() {
        return this.mnemonics.size();
    }

    public static final class MnemonicViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;
        public final OnItemClickListener clickListener;

        public MnemonicViewHolder(@NonNull View itemView, OnItemClickListener itemClickListener) {
            super(itemView);
            this.clickListener = itemClickListener;
            this.textView = itemView.findViewById(R.id.tv_content);
            // Registered once per holder, not per bind. getBindingAdapterPosition() is evaluated at
            // click time, so a recycled holder reports its current value.
            textView.setOnClickListener(v -> {
                final int position = MnemonicViewHolder.this.getBindingAdapterPosition();
                // NO_POSITION is returned when the holder is not bound to an adapter item, for
                // example after its item is removed and before the next layout; such taps are
                // dropped instead of being passed on as -1.
                if (position != RecyclerView.NO_POSITION) {
                    // The view handed over is the text view, not the whole item view.
                    clickListener.onItemClick(position, v);
                }
            });
        }
    }
}
