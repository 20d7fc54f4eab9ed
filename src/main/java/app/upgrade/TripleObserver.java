package app.upgrade;

import androidx.lifecycle.LiveData;

// Emits (observed, second, third) once the other two sources have values.
public final class TripleObserver<T> implements w0.s.g0 {
    public final w0.s.d0 target;
    public final LiveData source2;
    public final LiveData source3;

    public TripleObserver(w0.s.d0 target, LiveData source1, LiveData source2, LiveData source3) {
        this.target = target;
        this.source2 = source2;
        this.source3 = source3;
    }

    @Override
    public final void a(Object value) {
        Object value2 = this.source2.d();
        if (value2 != null) {
            Object value3 = this.source3.d();
            if (value3 != null) {
                this.target.l(new Tuple3(value, value2, value3));
            }
        }

    }
}
