/*
 * Feeds a MediatorLiveData with Tuple2 pairs, with the value from the source it observes placed
 * first. setValue must run on the main thread, as LiveData requires.
 */
package app.upgrade;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

// Pairs the observed value with the current value of the second source.
public final class PairSourceObserver<T> implements Observer {
    public final MediatorLiveData target;
    public final LiveData source2;

    public PairSourceObserver(MediatorLiveData<T> target, LiveData source1, LiveData source2) {
        this.target = target;
        this.source2 = source2;
    }

    @Override
    public final void onChanged(Object value) {
        Object value2 = this.source2.getValue();
        // A null second value drops this update. The observed value itself is paired even when it
        // is null.
        if (value2 != null) {
            this.target.setValue(new Tuple2(value, value2));
        }

    }
}
