/*
 * Pushes string values from observed LiveData into one field of a SwapFragment, with a separate
 * observer instance for each field, chosen by the mode passed in. Modes 0 to 6 each write into one
 * lateinit TextView of the fragment, and mode 7 writes into the sell amount input. Every value is
 * cast to String, so the observed data must carry strings or the cast fails. Any other mode
 * reaches throw null and raises a NullPointerException.
 */
package unnamed;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.swap.SwapFragment;

import kotlin.jvm.internal.Intrinsics;

public final class EstimateTextObserver<T> implements Observer<T> {
    /**
     * Fixed at construction and compared on every change. Values 0 to 7 are the only ones handled.
     */
    public final int mode;
    /**
     * Cast to SwapFragment in every branch, so it must be that fragment.
     */
    public final Object owner;

    public EstimateTextObserver(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        int mode = this.mode;
        // The nested tests peel off one mode at a time, and the else of each test handles the mode
        // it just ruled out. The outermost else near the bottom is therefore mode 0, and the
        // innermost test handles mode 7.
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    if (mode != 3) {
                        if (mode != 4) {
                            if (mode != 5) {
                                if (mode != 6) {
                                    if (mode != 7) {
                                        throw null;
                                    } else if (!SwapFragment.getSellAmountInput((SwapFragment) this.owner).hasFocus()) {
                                        SwapFragment.getSellAmountInput((SwapFragment) this.owner).setText((String) obj);
                                    }
                                } else {
                                    // Mode 6 writes to tvDescAvailableAmount.
                                    String text = (String) obj;
                                    TextView textView = ((SwapFragment) this.owner).tvDescAvailableAmount;
                                    // Each TextView here is lateinit. If the observer fires before
                                    // the fragment assigns the view, the update is not skipped: it
                                    // throws UninitializedPropertyAccessException. Registration
                                    // therefore has to happen after the views are bound.
                                    if (textView != null) {
                                        textView.setText(text);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("tvDescAvailableAmount");
                                        throw null;
                                    }
                                }
                            } else {
                                // Mode 5 writes to tvSlippage.
                                String text = (String) obj;
                                TextView textView = ((SwapFragment) this.owner).tvSlippage;
                                if (textView != null) {
                                    textView.setText(text);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvSlippage");
                                    throw null;
                                }
                            }
                        } else {
                            // Mode 4 writes to tvRefPrice.
                            String text = (String) obj;
                            TextView textView = ((SwapFragment) this.owner).tvRefPrice;
                            if (textView != null) {
                                textView.setText(text);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("tvRefPrice");
                                throw null;
                            }
                        }
                    } else {
                        // Mode 3 writes to tvAmountMin.
                        String text = (String) obj;
                        TextView textView = ((SwapFragment) this.owner).tvAmountMin;
                        if (textView != null) {
                            textView.setText(text);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tvAmountMin");
                            throw null;
                        }
                    }
                } else {
                    // Mode 2 writes to tvFluctuationInPrice.
                    String text = (String) obj;
                    TextView textView = ((SwapFragment) this.owner).tvFluctuationInPrice;
                    if (textView != null) {
                        textView.setText(text);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tvFluctuationInPrice");
                        throw null;
                    }
                }
            } else {
                // Mode 1 writes to tvEstimatePrice.
                String text = (String) obj;
                TextView textView = ((SwapFragment) this.owner).tvEstimatePrice;
                if (textView != null) {
                    textView.setText(text);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvEstimatePrice");
                    throw null;
                }
            }
        } else {
            // Mode 0 writes to tvBuyAmountEstimate. The same lateinit rule applies as in the other
            // branches.
            String text = (String) obj;
            TextView textView = ((SwapFragment) this.owner).tvBuyAmountEstimate;
            if (textView != null) {
                textView.setText(text);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvBuyAmountEstimate");
                throw null;
            }
        }
    }
}
