/*
 * Adds or removes one token when a row's button is tapped. onClick reaches the AddTokenFragment
 * view model through the holder, the adapter and its factory. It then launches RemoveTokenJob or
 * AddTokenJob with the token's id in the view model's scope.
 */
package app.addtoken.ui;

import android.view.View;

import org.meltanor.common.pages.settings.AddTokenViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TokenToggleClickListener implements View.OnClickListener {
    public final TokenAdapter.TokenViewHolder holder;
    public final TokenAdded item;

    @Override
    public final void onClick(View view) {
        AddTokenViewModel vm;
        // Removes the token when it is already added, otherwise adds it
        if (this.item.added) {
            vm = AddTokenFragment.getAddTokenViewModel(this.holder.outer.owner.outer);
            // The id and the added flag come from the item captured at bind time, so a tap acts on
            // the row as it was last bound.
            long tokenId = this.item.token.getId();
            // viewModelScope ties the job to the view model, so it is cancelled only when the view
            // model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveTokenJob(vm, tokenId, null));
        } else {
            vm = AddTokenFragment.getAddTokenViewModel(this.holder.outer.owner.outer);
            long tokenId = this.item.token.getId();
            // Same launch as the remove path, differing only in the job type.
            BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddTokenJob(vm, tokenId, null));
        }
    }

    public TokenToggleClickListener(TokenAdapter.TokenViewHolder holder, TokenAdded item) {
        this.holder = holder;
        this.item = item;
    }
}
