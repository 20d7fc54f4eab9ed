/*
 * Row click handler for the token picker: passes the row's token to the owner's onSelect callback,
 * then dismisses the owner's popup, reaching both through the holder's owner field.
 */
package app.auth;

import android.view.View;

import org.meltanor.common.app.data.Token;

public final class TokenSelectClick implements View.OnClickListener {
    public final Token token;
    public final TokenSelectPopup.TokenAdapter.TokenViewHolder holder;

    public TokenSelectClick(TokenSelectPopup.TokenAdapter.TokenViewHolder tokenViewHolder, Token token) {
        this.holder = tokenViewHolder;
        this.token = token;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.holder.owner.onSelect.invoke(this.token);
        this.holder.owner.popup.dismiss();
    }
}
