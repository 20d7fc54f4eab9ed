/*
 * A one-argument Kotlin callback that runs when the user picks the input token on the
 * add-liquidity screen. It reads the previously selected input token and, if possible, finds the
 * other token of the loaded LP meta relative to it. If that partner exists, it resets the state,
 * marks it Loading, stores the new token and starts a background coroutine with the new token and
 * the partner. Otherwise it only stores the new token.
 */
package app.liquidity.ui;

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

public final class SelectTokenInAction extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        Token token = (Token) obj;
        Intrinsics.checkNotNullParameter(token, "token");
        AddLiquidityViewModel viewModel2 = fragment.getViewModel();
        Objects.requireNonNull(viewModel2);
        Intrinsics.checkNotNullParameter(token, "tokenIn");
        // The old selection has to be read before tokenInLiveData is overwritten below. The
        // partner lookup depends on the previous token, not on the newly chosen one.
        Result<Token> tokenInState = viewModel2.tokenInLiveData.getValue();
        boolean success = tokenInState != null && tokenInState instanceof Result.Success;
        if (success) {
            Token tokenIn1 = (Token) ((Result.Success) tokenInState).data;
            Result<AddLiquidityLpMeta> lpMetaState = viewModel2.lpMetaLiveData.getValue();
            Token token0 = null;
            boolean lpStateSuccess = lpMetaState != null && lpMetaState instanceof Result.Success;
            if (lpStateSuccess) {
                AddLiquidityLpMeta lpMeta = (AddLiquidityLpMeta) ((Result.Success) lpMetaState).data;
                if (lpMeta != null) {
                    // The partner is looked up from the LP meta using the previous input token. If
                    // the meta has no match for it, the result is null.
                    token0 = lpMeta.getOtherToken(tokenIn1);
                }
            }

            if (token0 != null) {
                // setValue delivers synchronously to active observers. Emitting Success(null) and
                // then Loading makes observers drop the old state before they show progress.
                viewModel2.stateLiveData.setValue(new Result.Success<>(null));
                viewModel2.stateLiveData.setValue(Result.Loading.LOADING);
                viewModel2.tokenInLiveData.setValue(new Result.Success<>(token));

                // The coroutine receives the newly chosen token and the partner of the previous
                // one. It runs on IO in viewModelScope, so it stops when the ViewModel is cleared.
                OnSelectToken1Coroutine fetchLpBalanceTask = new OnSelectToken1Coroutine(viewModel2, token, token0, null);
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), Dispatchers.getIO(), CoroutineStart.DEFAULT, fetchLpBalanceTask);
            } else {
                // With no partner, or with no successful earlier selection below, only the
                // selection is stored and no background work starts.
                viewModel2.tokenInLiveData.setValue(new Result.Success<>(token));
            }
        } else {
            viewModel2.tokenInLiveData.setValue(new Result.Success<>(token));
        }

        return Unit.INSTANCE;
    }

    public SelectTokenInAction(AddLiquidityFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
    public final AddLiquidityFragment fragment;

}
