/*
 * An Observer that keeps the fragment's resultHandler in step with a Result of
 * RemoveLiquidityMeta. Error clears it and Success replaces it.
 */
package app.liquidity.ui;

import androidx.lifecycle.Observer;
import app.upgrade.state.Result;

public final class MetaObserver<T> implements Observer {
    @Override
    public void onChanged(Object result) {
        Result<RemoveLiquidityMeta> data = (Result<RemoveLiquidityMeta>) result;
        if (data instanceof Result.Error) {
            // Clearing the field on error means no stale meta stays around after a failed load. A
            // Loading result matches neither branch and leaves the field as it is.
            fragment.resultHandler = null;
        } else if (data instanceof Result.Success) {
            fragment.resultHandler = ((Result.Success<RemoveLiquidityMeta>) data).data;
        }
    }

    public MetaObserver(RemoveLiquidityFragment fragment) {
        this.fragment = fragment;
    }

    public final RemoveLiquidityFragment fragment;
}
