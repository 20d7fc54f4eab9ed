/*
 * A one-argument Kotlin callback that runs when the user picks the output token. It needs a
 * successfully selected input token. With one, it resets the state to Success(null) and then
 * Loading, and launches a coroutine with both tokens on the IO dispatcher. It then reloads the
 * ViewModel. Without one, it shows a short toast and changes nothing.
 */
package app.liquidity.ui;

import android.widget.Toast;

import java.util.Objects;

import app.upgrade.state.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.meltanor.common.app.data.Token;
import org.meltanor.common.pages.transactions.liquidity.AddLiquidityViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SelectTokenOutAction extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        Token token = (Token) obj;
        Intrinsics.checkNotNullParameter(token, "token");
        {
            AddLiquidityViewModel viewModel = fragment.getViewModel();
            Objects.requireNonNull(viewModel);

            Intrinsics.checkNotNullParameter(token, "token2");

            Result<Token> tokenInResult = viewModel.tokenInLiveData.getValue();
            // A Loading or Error value for the input token counts as no selection, just like null
            // does.
            boolean hasToken1 = tokenInResult != null && tokenInResult instanceof Result.Success;
            if (hasToken1) {
                Token tokenIn = (Token) ((Result.Success) tokenInResult).data;
                // The state is cleared and then marked Loading before the coroutine starts. This
                // way observers never briefly see the result of the previous pair.
                viewModel.stateLiveData.setValue(new Result.Success<>(null));
                viewModel.stateLiveData.setValue(Result.Loading.LOADING);

                OnSelectToken2Coroutine fetchLpBalanceTask = new OnSelectToken2Coroutine(viewModel,
                        tokenIn, token, null);

                // The coroutine runs in viewModelScope on IO, so it is cancelled along with the
                // ViewModel.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, fetchLpBalanceTask);
                // reload runs right after launch and is not ordered against the coroutine's work.
                viewModel.reload();
            } else {
                // The toast uses the ViewModel's context and does not touch any LiveData, so the
                // earlier state stays visible.
                Toast.makeText(viewModel.context, "please select token in first", Toast.LENGTH_SHORT).show();
            }
        }

        return Unit.INSTANCE;
    }

    public SelectTokenOutAction(AddLiquidityFragment fragment, Token token) {
        super(1);
        this.fragment = fragment;
    }
    public final AddLiquidityFragment fragment;


}
