/*
 * Reloads the token list on tap. onClick gets the AddTokenFragment's view model through
 * RefreshHolder and marks the view model as loading. It then starts LoadTokensJob in the view
 * model's coroutine scope.
 */
package app.addtoken.ui;

import android.view.View;

import org.meltanor.common.pages.settings.AddTokenViewModel;

import app.upgrade.state.Result;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RefreshClickListener implements View.OnClickListener {
    public final RefreshHolder owner;

    @Override
    public final void onClick(View it) {
        AddTokenViewModel vm = AddTokenFragment.getAddTokenViewModel(this.owner.outer);
        // The loading state is set before the launch call, so observers see it before the job
        // starts.
        vm.loadingState.setValue(Result.Loading.LOADING);
        // viewModelScope cancels the job when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadTokensJob(vm, null));
    }

    public RefreshClickListener(RefreshHolder owner) {
        this.owner = owner;
    }
}
