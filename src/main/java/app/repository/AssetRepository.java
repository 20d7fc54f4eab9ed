/*
 * Fetches balances of single tokens and of whole layers. The one-shot members take a Continuation;
 * the LiveData members run in a given CoroutineScope with an interval. All results come wrapped in
 * Result. The default methods are aliases, and the layer each one reads is set by the member it
 * calls, not by the alias name.
 */
package app.repository;

import androidx.lifecycle.LiveData;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import app.token.Token2;
import app.upgrade.state.Result;

public interface AssetRepository {
    Object getL1TokenBalance(Token2 token, Continuation<? super Result<? extends AssetItem>> continuation);

    Object getL2LayerBalance(Continuation<? super Result<LayerBalance>> continuation);

    LiveData<Result<LayerBalance>> getL1LayerBalanceLD(CoroutineScope scope, int interval);

    /**
     * This is the only abstract member that declares throws Exception, which is why the getBalance
     * alias must declare it too.
     */
    Object getL2TokenBalance(Token2 token, Continuation<? super Result<? extends AssetItem>> continuation) throws Exception;

    LiveData<Result<LayerBalance>> getL2LayerBalanceLD(CoroutineScope scope, int interval);

    Object getL1LayerBalance(Continuation<? super Result<LayerBalance>> continuation);

    // The names callers use for the members above.

    default Object fetchBalance(Token2 token, Continuation<? super Result<? extends AssetItem>> continuation) {
        // fetchBalance, getTokenBalance and getAssetItem all read the layer-1 token balance.
        return getL1TokenBalance(token, continuation);
    }

    default Object getTokenBalance(Token2 token, Continuation<? super Result<? extends AssetItem>> continuation) {
        return getL1TokenBalance(token, continuation);
    }

    default Object getAssetItem(Token2 token, Continuation<? super Result<? extends AssetItem>> continuation) {
        return getL1TokenBalance(token, continuation);
    }

    default Object getBalance(Token2 token, Continuation<? super Result<? extends AssetItem>> continuation) throws Exception {
        // Unlike the other token aliases, getBalance reads the layer-2 token balance.
        return getL2TokenBalance(token, continuation);
    }

    default Object fetchAssetsL1(Continuation<? super Result<LayerBalance>> continuation) {
        return getL1LayerBalance(continuation);
    }

    default Object fetchAssetsL2(Continuation<? super Result<LayerBalance>> continuation) {
        return getL2LayerBalance(continuation);
    }

    default Object fetchLayerBalance(Continuation<? super Result<LayerBalance>> continuation) {
        // fetchLayerBalance and every alias below it down to fetchAmountIn return the layer-2
        // layer balance; among the one-shot aliases, only fetchAssetsL1 reaches getL1LayerBalance.
        return getL2LayerBalance(continuation);
    }

    default Object getLayerBalance(Continuation<? super Result<LayerBalance>> continuation) {
        return getL2LayerBalance(continuation);
    }

    default Object getAssets(Continuation<? super Result<LayerBalance>> continuation) {
        return getL2LayerBalance(continuation);
    }

    default Object getBalances(Continuation<? super Result<LayerBalance>> continuation) {
        return getL2LayerBalance(continuation);
    }

    default Object fetchAssets(Continuation<? super Result<LayerBalance>> continuation) {
        return getL2LayerBalance(continuation);
    }

    default Object loadAssets(Continuation<? super Result<LayerBalance>> continuation) {
        return getL2LayerBalance(continuation);
    }

    default Object fetchAmountIn(Continuation<? super Result<LayerBalance>> continuation) {
        return getL2LayerBalance(continuation);
    }

    default LiveData<Result<LayerBalance>> observeTotalAssets(CoroutineScope scope, int interval) {
        // observeTotalAssets observes the layer-1 balance; observeLayerBalance below observes
        // layer 2.
        return getL1LayerBalanceLD(scope, interval);
    }

    default LiveData<Result<LayerBalance>> observeLayerBalance(CoroutineScope scope, int interval) {
        return getL2LayerBalanceLD(scope, interval);
    }
}
