/*
 * Immutable pair with value equality: two instances are equal when both components are equal,
 * nulls included, and the hash combines both components.
 */
package app.upgrade;

import kotlin.jvm.internal.Intrinsics;

public final class Tuple2<T1, T2> {
    public final T1 first;
    public final T2 second;

    public Tuple2(T1 t1, T2 t2) {
        this.first = t1;
        this.second = t2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Tuple2) {
                Tuple2 tuple2 = (Tuple2) obj;
                // Type parameters are not checked, so any Tuple2 with equal components matches;
                // Intrinsics.areEqual treats two nulls as equal.
                if (Intrinsics.areEqual(this.first, tuple2.first) && Intrinsics.areEqual(this.second, tuple2.second)) {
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
        // Hash is h(first) * 31 + h(second), with null as 0: Tuple2(1, 2) gives 1 * 31 + 2 = 33.
        int hashCode = (t1 != null ? t1.hashCode() : 0) * 31;
        T2 t2 = this.second;
        if (t2 != null) {
            i = t2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Tuple2(v1=");
        builder.append(this.first);
        builder.append(", v2=");
        builder.append(this.second);
        builder.append(")");
        return builder.toString();
    }
}
