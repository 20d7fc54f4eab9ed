/*
 * Row click handler for a LanguageSelector row: runs the item's action with its data and, once
 * that returns, dismisses the popupWindow reached through the holder's owner field.
 */
package app.auth;

import android.view.View;

public final class PopupItemClick implements View.OnClickListener {
    public final SelectItem item;
    public final LanguageSelector.LanguageViewHolder owner;

    public PopupItemClick(LanguageSelector.LanguageViewHolder languageViewHolder, SelectItem selectItem) {
        this.owner = languageViewHolder;
        this.item = selectItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.item.action.invoke(this.item.data);
        this.owner.owner.popupWindow.dismiss();
    }
}
