package app.asset;

import p0.b0.c.l;

import w0.s.v0_2;
import w0.s.w0_2;

/**
 * Returns the ViewModelStore of whatever the producer supplies; the producer's result must
 * implement w0_2, or the cast fails.
 */
public final class ViewModelStoreProvider extends p0.b0.c.m implements p0.b0.b.a {
    public final p0.b0.b.a ownerProducer;

    public ViewModelStoreProvider(p0.b0.b.a ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public Object f() {
        v0_2 store = ((w0_2) this.ownerProducer.f()).k();
        l.d(store, "ownerProducer().viewModelStore");
        return store;
    }
}
