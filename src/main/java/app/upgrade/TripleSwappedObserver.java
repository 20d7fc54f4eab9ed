/*
 * Combines three LiveData values into a Tuple3 on a MediatorLiveData, placing the observed value
 * in the middle. It reads the other two sources only at the moment of each change.
 */
package app.upgrade;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

// Emits (first, observed, third) once the other two sources have values.
public final class TripleSwappedObserver<T> implements Observer {
    public final MediatorLiveData target;
    public final LiveData source1;
    public final LiveData source3;

    public TripleSwappedObserver(MediatorLiveData<T> target, LiveData source1, LiveData source2, LiveData source3) {
        this.target = target;
        this.source1 = source1;
        this.source3 = source3;
    }

    @Override
    public final void onChanged(Object value) {
        Object value1 = this.source1.getValue();
        // The first source is checked first. If it is null, the third is never read and nothing is
        // emitted. The observed value is not checked for null.
        if (value1 != null) {
            Object value3 = this.source3.getValue();
            if (value3 != null) {
                this.target.setValue(new Tuple3(value1, value, value3));
            }
        }

    }
}
