/*
 * Immutable four-component tuple with value equality and a positional hash. The fields are
 * declared in a different order from the components, but that has no effect. The constructor,
 * equals, hashCode and toString all go by first, second, third, fourth.
 */
package app.upgrade;

import kotlin.jvm.internal.Intrinsics;

public final class Tuple4<T1, T2, T3, T4> {
    public final T1 first;
    public final T4 fourth;
    public final T2 second;
    public final T3 third;

    public Tuple4(T1 t1, T2 t2, T3 t3, T4 t4) {
        this.first = t1;
        this.second = t2;
        this.third = t3;
        this.fourth = t4;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Tuple4) {
                Tuple4 tuple4 = (Tuple4) obj;
                // Components are compared in order under null-safe equality, and the first
                // mismatch ends the check.
                if (Intrinsics.areEqual(this.first, tuple4.first) && Intrinsics.areEqual(this.second, tuple4.second) && Intrinsics.areEqual(this.third, tuple4.third) && Intrinsics.areEqual(this.fourth, tuple4.fourth)) {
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
        // Each step multiplies the running hash by 31 and adds the next component's hash, with
        // null as 0. Example: Tuple4(1, 2, 3, 4) gives 33, then 1026, then 1026 * 31 + 4 = 31810.
        // Large values wrap under int overflow.
        int hashCode2 = (hashCode + (t2 != null ? t2.hashCode() : 0)) * 31;
        T3 t3 = this.third;
        int hashCode3 = (hashCode2 + (t3 != null ? t3.hashCode() : 0)) * 31;
        T4 t4 = this.fourth;
        if (t4 != null) {
            i = t4.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public String toString() {
        // Labels components v1 to v4, not by field name.
        StringBuilder builder = new StringBuilder("Tuple4(v1=");
        builder.append(this.first);
        builder.append(", v2=");
        builder.append(this.second);
        builder.append(", v3=");
        builder.append(this.third);
        builder.append(", v4=");
        builder.append(this.fourth);
        builder.append(")");
        return builder.toString();
    }
}
