/*
 * Supplies serialization descriptors on demand as a zero-argument Kotlin function, with kind
 * picking which one invoke returns; one shared instance exists for each of the kinds 0 to 4.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import t0.b.r.j_2;
import kotlinx.serialization.json.JsonArraySerializer;
import kotlinx.serialization.json.JsonNullSerializer;
import kotlinx.serialization.json.JsonObjectSerializer;
import kotlinx.serialization.json.JsonPrimitiveSerializer;

public final class ConstantSupplier extends Lambda implements Function0 {
	public final int kind;
	
	@Override
	public Object invoke() {
		switch (kind) {
			case 0:	return JsonPrimitiveSerializer.INSTANCE.getDescriptor();
			case 1:	return JsonNullSerializer.INSTANCE.getDescriptor();
			case 2:	return j_2.a_4;
			case 3:	return JsonObjectSerializer.INSTANCE.getDescriptor();
			case 4:	return JsonArraySerializer.INSTANCE.getDescriptor();
			default:
				throw null;
		}
	}
	
	/**
	 * super(0) sets the Kotlin lambda arity to zero, matching Function0; a kind outside 0 to 4 is
	 * accepted here but makes invoke throw a NullPointerException.
	 */
	public ConstantSupplier(final int kind) {
		super(0);
		this.kind = kind;
	}
	
	
	/*
	 * Instances
	 */
	public static final ConstantSupplier ZERO  = new ConstantSupplier(0);
	public static final ConstantSupplier ONE   = new ConstantSupplier(1);
	public static final ConstantSupplier TWO   = new ConstantSupplier(2);
	public static final ConstantSupplier THREE = new ConstantSupplier(3);
	public static final ConstantSupplier FOUR  = new ConstantSupplier(4);
}
