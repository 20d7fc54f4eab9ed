/*
 * An Observer that turns a Result stream for remove-liquidity confirmation data into fragment UI.
 * Loading shows the progress indicator. Error hides it and shows a toast with the exception
 * message. Success hides it and stores the data on the fragment.
 */
package app.liquidity.ui;

import androidx.lifecycle.Observer;
import app.ui.loading.BaseFragment;
import app.upgrade.state.Result;

public final class LiquidityStateObserver<T> implements Observer {
    @Override
    public void onChanged(Object result) {
        Result<RemoveLiquidityConfirmData> data = (Result<RemoveLiquidityConfirmData>) result;
        if (data instanceof Result.Loading) {
            fragment.showLoading(true, null);
        } else if (data instanceof Result.Error) {
            fragment.dismissLoading();
            String msg = ((Result.Error) data).exception.getMessage();
            // An exception can have a null message, so the toast falls back to a fixed text.
            if (msg == null) msg = "unknown error";
            BaseFragment.showToast(fragment, msg, 0, 2, null);
        } else if (data instanceof Result.Success) {
            fragment.dismissLoading();
            // The confirmation data is only stored on success. A later Loading or Error leaves the
            // previous value in place.
            fragment.itemAdapter = ((Result.Success<RemoveLiquidityConfirmData>) data).data;
        }
    }

    public LiquidityStateObserver(RemoveLiquidityFragment fragment) {
        this.fragment = fragment;
    }
    public final RemoveLiquidityFragment fragment;
}
