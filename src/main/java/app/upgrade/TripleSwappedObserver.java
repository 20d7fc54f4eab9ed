package app.upgrade;

import androidx.lifecycle.LiveData;

// Emits (first, observed, third) once the other two sources have values.
public final class TripleSwappedObserver<T> implements w0.s.g0 {
    public final w0.s.d0 target;
    public final LiveData source1;
    public final LiveData source3;

    public TripleSwappedObserver(w0.s.d0 target, LiveData source1, LiveData source2, LiveData source3) {
        this.target = target;
        this.source1 = source1;
        this.source3 = source3;
    }

    @Override
    public final void a(Object value) {
        Object value1 = this.source1.d();
        if (value1 != null) {
            Object value3 = this.source3.d();
            if (value3 != null) {
                this.target.l(new Tuple3(value1, value, value3));
            }
        }

    }
}
