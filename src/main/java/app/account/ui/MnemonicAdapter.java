/*
 * A RecyclerView adapter that shows each string of a list in its own light text card, binding by
 * position into the card's tv_content view.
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

import kotlin.collections.EmptyList;

import org.meltanor.walletv2.R;

public final class MnemonicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public MnemonicAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public final LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount is 0 until a list is set.
     */
    public List<String> items = EmptyList.INSTANCE;

    // The list under the name the mnemonic generation screen uses.
    public final List<String> getMnemonics() {
        return this.items;
    }

    /**
     * Only swaps the reference; no notify call is made, so the caller must refresh the
     * RecyclerView.
     */
    public final void setMnemonics(List<String> mnemonics) {
        this.items = mnemonics;
    }

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        final View view = this.inflater.inflate(R.layout.item_light_text_card, parent, false);
        return new TextViewHolder(view);
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates TextViewHolder.
        final TextViewHolder holder = (TextViewHolder) viewHolder;

        holder.textView.setText(this.items.get(position));
    }

    @Override public int getItemCount() {
        return this.items.size();
    }

    public static final class TextViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder, so binding only has to set text.
            this.textView = itemView.findViewById(R.id.tv_content);
        }
    }
}
