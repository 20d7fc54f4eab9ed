/*
 * Holds five values of independent types as a tuple whose fields cannot be reassigned, with
 * component-wise equals, hashCode and toString. equals compares the fields in order with
 * null-aware equality. hashCode folds the same fields, so equal tuples hash alike.
 */
package app.upgrade;

import text.format.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class Tuple5<T1, T2, T3, T4, T5> {
    public final T1 first;
    public final T2 second;
    public final T3 third;
    public final T4 fourth;
    public final T5 fifth;

    public Tuple5(T1 first, T2 second, T3 third, T4 fourth, T5 fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof Tuple5)) {
                return false;
            } else {
                Tuple5 otherTuple = (Tuple5)other;
                // "^ true" and "!" both negate here. The first mismatch returns false, and the
                // fifth comparison's result is returned directly.
                return Intrinsics.areEqual(this.first, otherTuple.first) ^ true ? false : (!Intrinsics.areEqual(this.second, otherTuple.second) ? false : (!Intrinsics.areEqual(this.third, otherTuple.third) ? false : (!Intrinsics.areEqual(this.fourth, otherTuple.fourth) ? false : Intrinsics.areEqual(this.fifth, otherTuple.fifth))));
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        T1 firstValue = this.first;
        int fifthHash = 0;
        // Worked example with component hashes 1, 2, 3, 4 and 5: 31, then 1023, 31806 and 986110,
        // and finally 986115 once the fifth hash is added.
        int result = (firstValue != null ? firstValue.hashCode() : 0) * 31;
        T2 secondValue = this.second;
        result = (result + (secondValue != null ? secondValue.hashCode() : 0)) * 31;
        T3 thirdValue = this.third;
        result = (result + (thirdValue != null ? thirdValue.hashCode() : 0)) * 31;
        T4 fourthValue = this.fourth;
        result = (result + (fourthValue != null ? fourthValue.hashCode() : 0)) * 31;
        T5 fifthValue = this.fifth;
        if (fifthValue != null) {
            fifthHash = fifthValue.hashCode();
        }

        // The fifth hash is added without a further multiplication by 31, and a null component
        // contributes 0.
        return result + fifthHash;
    }

    @Override
    public String toString() {
        // Labels the components v1 to v5 rather than by field name. A null component prints as
        // "null", as in "Tuple5(v1=a, v2=null, …)".
        StringBuilder builder = StringHelper.newBuilderWithString("Tuple5(v1=");
        builder.append(this.first);
        builder.append(", v2=");
        builder.append(this.second);
        builder.append(", v3=");
        builder.append(this.third);
        builder.append(", v4=");
        builder.append(this.fourth);
        builder.append(", v5=");
        builder.append(this.fifth);
        builder.append(")");
        return builder.toString();
    }
}
