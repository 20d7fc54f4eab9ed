package tx.options;

import p0.b0.b.l;
import p0.b0.c.m;
import p0.v;

import t0.b.r.c;

/**
 * one-argument function that switches on a fixed set of flags of the given builder
 */
public final class TxOptionsInitializer extends m implements l {
    /**
     * Holds no state, so this single shared instance serves every caller.
     */
    public static final TxOptionsInitializer INSTANCE = new TxOptionsInitializer();

    /**
     * The argument must be a c, or the cast throws ClassCastException. Five flags are set to true,
     * and the unit value v.a is returned.
     */
    @Override
    public Object m(Object o) {
        c builder = (c) o;
        builder.c = true;
        builder.b = true;
        builder.g = true;
        builder.j = true;
        builder.a = true;
        return v.a;
    }

    public TxOptionsInitializer() {
        // Arity 1 matches the single builder argument.
        super(1);
    }
}
