package tx.options;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import kotlinx.serialization.json.JsonBuilder;

/**
 * one-argument function that switches on a fixed set of flags of the given builder
 */
public final class TxOptionsInitializer extends Lambda implements Function1 {
    /**
     * Holds no state, so this single shared instance serves every caller.
     */
    public static final TxOptionsInitializer INSTANCE = new TxOptionsInitializer();

    /**
     * The argument must be a JsonBuilder, or the cast throws ClassCastException. Five flags are set to true,
     * and the unit value Unit.INSTANCE is returned.
     */
    @Override
    public Object invoke(Object o) {
        JsonBuilder builder = (JsonBuilder) o;
        builder.setLenient(true);
        builder.setIgnoreUnknownKeys(true);
        builder.setCoerceInputValues(true);
        builder.setAllowSpecialFloatingPointValues(true);
        builder.setEncodeDefaults(true);
        return Unit.INSTANCE;
    }

    public TxOptionsInitializer() {
        // Arity 1 matches the single builder argument.
        super(1);
    }
}
