/*
 * Row click handler for CreateOrImportPopup: runs the item's action with its data, then dismisses
 * the popup through the holder's owner, which also fires that popup's onDismiss.
 */
package app.auth;

import android.view.View;

public final class SelectItemClick implements View.OnClickListener {
    public final SelectItem item;
    public final CreateOrImportPopup.CreateOrImportViewHolder holder;

    public SelectItemClick(CreateOrImportPopup.CreateOrImportViewHolder createOrImportViewHolder, SelectItem selectItem) {
        this.holder = createOrImportViewHolder;
        this.item = selectItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.item.action.invoke(this.item.data);
        this.holder.owner.popupWindow.dismiss();
    }
}
