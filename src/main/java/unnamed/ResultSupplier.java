package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Hands back the stored result cast to PropertyDescriptor; kinds 0 and 1 behave the same.
 */
public final class ResultSupplier extends Lambda implements Function0 {
	public final int kind;
	public final Object result;
	
	@Override
	public Object invoke() {
		switch (kind) {
			case 0:
			case 1:
				return (kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor)result;
			default:
				// Any other kind throws a NullPointerException on invoke.
				throw null;
		}
	}
	
	public ResultSupplier(final int kind, final Object result) {
		super(0);
		this.kind = kind;
		this.result = result;
	}
}
