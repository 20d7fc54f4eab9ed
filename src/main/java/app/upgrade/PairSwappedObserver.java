/*
 * Feeds a MediatorLiveData with Tuple2 pairs, with the value from the source it observes placed
 * second. setValue must run on the main thread, as LiveData requires.
 */
package app.upgrade;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

// Pairs the current value of the first source with the observed value.
public final class PairSwappedObserver<T> implements Observer {
    public final MediatorLiveData target;
    public final LiveData source1;

    public PairSwappedObserver(MediatorLiveData<T> target, LiveData source1, LiveData source2) {
        this.target = target;
        this.source1 = source1;
    }

    @Override
    public final void onChanged(Object value) {
        Object value1 = this.source1.getValue();
        // A null first value drops this update. The observed value itself is paired even when it
        // is null.
        if (value1 != null) {
            this.target.setValue(new Tuple2(value1, value));
        }

    }
}
