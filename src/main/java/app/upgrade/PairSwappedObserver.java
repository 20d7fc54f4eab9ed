package app.upgrade;

import androidx.lifecycle.LiveData;

// Pairs the current value of the first source with the observed value.
public final class PairSwappedObserver<T> implements w0.s.g0 {
    public final w0.s.d0 target;
    public final LiveData source1;

    public PairSwappedObserver(w0.s.d0 target, LiveData source1, LiveData source2) {
        this.target = target;
        this.source1 = source1;
    }

    @Override
    public final void a(Object value) {
        Object value1 = this.source1.d();
        if (value1 != null) {
            this.target.l(new Tuple2(value1, value));
        }

    }
}
