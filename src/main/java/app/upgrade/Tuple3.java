/*
 * Immutable triple with value equality over all three components, nulls included, and a hash built
 * from each component in order.
 */
package app.upgrade;

import kotlin.jvm.internal.Intrinsics;

public final class Tuple3<T1, T2, T3> {
    public final T1 first;
    public final T2 second;
    public final T3 third;

    public Tuple3(T1 t1, T2 t2, T3 t3) {
        this.first = t1;
        this.second = t2;
        this.third = t3;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Tuple3) {
                Tuple3 tuple3 = (Tuple3) obj;
                // All three components must match under null-safe equality, position by position.
                if (Intrinsics.areEqual(this.first, tuple3.first) && Intrinsics.areEqual(this.second, tuple3.second) && Intrinsics.areEqual(this.third, tuple3.third)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        T1 t1 = this.first;
        int i = 0;
        int hashCode = (t1 != null ? t1.hashCode() : 0) * 31;
        T2 t2 = this.second;
        // Hash is (h(first) * 31 + h(second)) * 31 + h(third), with null as 0: Tuple3(1, 2, 3)
        // gives (31 + 2) * 31 + 3 = 1026. Swapping components changes the result.
        int hashCode2 = (hashCode + (t2 != null ? t2.hashCode() : 0)) * 31;
        T3 t3 = this.third;
        if (t3 != null) {
            i = t3.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        // Produces text like Tuple3(v1=1, v2=2, v3=3).
        StringBuilder builder = new StringBuilder("Tuple3(v1=");
        builder.append(this.first);
        builder.append(", v2=");
        builder.append(this.second);
        builder.append(", v3=");
        builder.append(this.third);
        builder.append(")");
        return builder.toString();
    }
}
