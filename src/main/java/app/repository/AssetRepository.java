package app.repository;

import androidx.lifecycle.LiveData;

import kotlin.coroutines.Continuation;

import app.token.TokenItem;
import app.upgrade.state.Result;

public interface AssetRepository {
    Object fetchBalance(TokenItem token, Continuation<? super Result<? extends AssetItem>> continuation);

    Object fetchLayerBalance(Continuation<? super Result<LayerBalance>> continuation);

    /**
     * Work runs within the given scope, and interval spaces the repeated loads.
     */
    LiveData<Result<LayerBalance>> loadBalance(t0.a.f0 scope, int interval);

    /**
     * Declared to throw, so callers must handle exceptions as well as a failed Result.
     */
    Object loadTokenBalance(TokenItem token, Continuation<? super Result<? extends AssetItem>> continuation) throws Exception;

    LiveData<Result<LayerBalance>> loadLayerBalance(t0.a.f0 scope, int interval);

    Object refreshBalance(Continuation<? super Result<LayerBalance>> continuation);
}
