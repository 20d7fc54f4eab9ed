package app.upgrade;

import androidx.lifecycle.LiveData;

// Emits (first, second, observed) once the other two sources have values.
public final class TripleRotatedObserver<T> implements w0.s.g0 {
    public final w0.s.d0 target;
    public final LiveData source1;
    public final LiveData source2;

    public TripleRotatedObserver(w0.s.d0 target, LiveData source1, LiveData source2, LiveData source3) {
        this.target = target;
        this.source1 = source1;
        this.source2 = source2;
    }

    @Override
    public final void a(Object value) {
        Object value1 = this.source1.d();
        if (value1 != null) {
            Object value2 = this.source2.d();
            if (value2 != null) {
                this.target.l(new Tuple3(value1, value2, value));
            }
        }

    }
}
