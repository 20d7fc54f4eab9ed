package app.upgrade;

import androidx.lifecycle.LiveData;

// Pairs the observed value with the current value of the second source.
public final class PairSourceObserver<T> implements w0.s.g0 {
    public final w0.s.d0 target;
    public final LiveData source2;

    public PairSourceObserver(w0.s.d0 target, LiveData source1, LiveData source2) {
        this.target = target;
        this.source2 = source2;
    }

    @Override
    public final void a(Object value) {
        Object value2 = this.source2.d();
        if (value2 != null) {
            this.target.l(new Tuple2(value, value2));
        }

    }
}
