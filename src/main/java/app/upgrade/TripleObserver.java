/*
 * Combines three LiveData values into a Tuple3 on a MediatorLiveData, placing the observed value
 * first. It reads the other two sources only at the moment of each change.
 */
package app.upgrade;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

// Emits (observed, second, third) once the other two sources have values.
public final class TripleObserver<T> implements Observer {
    public final MediatorLiveData target;
    public final LiveData source2;
    public final LiveData source3;

    public TripleObserver(MediatorLiveData<T> target, LiveData source1, LiveData source2, LiveData source3) {
        this.target = target;
        this.source2 = source2;
        this.source3 = source3;
    }

    @Override
    public final void onChanged(Object value) {
        Object value2 = this.source2.getValue();
        // The second source is checked first. If it is null, the third is never read and nothing
        // is emitted. The observed value is not checked for null.
        if (value2 != null) {
            Object value3 = this.source3.getValue();
            if (value3 != null) {
                this.target.setValue(new Tuple3(value, value2, value3));
            }
        }

    }
}
