package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Hands back the stored result cast to n0; kinds 0 and 1 behave the same.
 */
public final class ResultSupplier extends Lambda implements Function0 {
	public final int kind;
	public final Object result;
	
	@Override
	public Object invoke() {
		switch (kind) {
			case 0:
			case 1:
				return (p0.a.a.a.w0.b.n0)result;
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
