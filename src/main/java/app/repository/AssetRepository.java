package app.repository;

import androidx.lifecycle.LiveData;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import app.token.TokenItem;
import app.upgrade.state.Result;

public interface AssetRepository {
    Object fetchBalance(TokenItem token, Continuation<? super Result<? extends AssetItem>> continuation);

    Object fetchLayerBalance(Continuation<? super Result<LayerBalance>> continuation);

    /**
     * Work runs within the given scope, and interval spaces the repeated loads.
     */
    LiveData<Result<LayerBalance>> loadBalance(CoroutineScope scope, int interval);

    /**
     * Declared to throw, so callers must handle exceptions as well as a failed Result.
     */
    Object loadTokenBalance(TokenItem token, Continuation<? super Result<? extends AssetItem>> continuation) throws Exception;

    LiveData<Result<LayerBalance>> loadLayerBalance(CoroutineScope scope, int interval);

    Object refreshBalance(Continuation<? super Result<LayerBalance>> continuation);
}
