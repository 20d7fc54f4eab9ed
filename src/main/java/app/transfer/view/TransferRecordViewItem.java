package app.transfer.view;

import org.meltanor.common.app.data.TransRecord;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable list item for a transfer record, also carrying the dollar value text; equality and
 * hashing cover every field, so two items built from equal inputs compare equal.
 */
public final class TransferRecordViewItem extends RecordViewItem {
    /**
     * Returns a string representation of the object.
     */
    @Override
    public String toString() {
        return "TransferRecordViewItem(record=" + (Object) this.record + ", operationDesc=" + this.operationDesc + ", time=" + this.time + ", status=" + this.status + ", statusIconRes=" + this.statusIconRes + ", amountDesc=" + this.amountDesc + ", valueDesc=" + this.valueDesc + ")";
    }

    /**
     * Returns a hash code value for the object. This method is
     * supported for the benefit of hash tables such as those provided by
     * {@link HashMap}.
     * <p>
     * The general contract of {@code hashCode} is:
     * <ul>
     * <li>Whenever it is invoked on the same object more than once during
     * an execution of a Java application, the {@code hashCode} method
     * must consistently return the same integer, provided no information
     * used in {@code equals} comparisons on the object is modified.
     * This integer need not remain consistent from one execution of an
     * application to another execution of the same application.
     * <li>If two objects are equal according to the {@code equals(Object)}
     * method, then calling the {@code hashCode} method on each of
     * the two objects must produce the same integer result.
     * <li>It is <em>not</em> required that if two objects are unequal
     * according to the {@link Object#equals(Object)}
     * method, then calling the {@code hashCode} method on each of the
     * two objects must produce distinct integer results.  However, the
     * programmer should be aware that producing distinct integer results
     * for unequal objects may improve the performance of hash tables.
     * </ul>
     *
     * @return a hash code value for this object.
     * @see Object#equals(Object)
     * @see System#identityHashCode
     */
    @Override
    public int hashCode() {
        // Null fields contribute 0, though the constructor rejects nulls for every reference
        // field.
        int result = this.record != null ? this.record.hashCode() : 0;
        result = result * 31 + (this.operationDesc != null ? this.operationDesc.hashCode() : 0);
        result = result * 31 + (this.time != null ? this.time.hashCode() : 0);
        result = result * 31 + (this.status != null ? this.status.hashCode() : 0);
        result = result * 31 + this.statusIconRes;
        result = result * 31 + (this.amountDesc != null ? this.amountDesc.hashCode() : 0);
        result = result * 31 + (this.valueDesc != null ? this.valueDesc.hashCode() : 0);
        return result;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     * <p>
     * The {@code equals} method implements an equivalence relation
     * on non-null object references:
     * <ul>
     * <li>It is <i>reflexive</i>: for any non-null reference value
     * {@code x}, {@code x.equals(x)} should return
     * {@code true}.
     * <li>It is <i>symmetric</i>: for any non-null reference values
     * {@code x} and {@code y}, {@code x.equals(y)}
     * should return {@code true} if and only if
     * {@code y.equals(x)} returns {@code true}.
     * <li>It is <i>transitive</i>: for any non-null reference values
     * {@code x}, {@code y}, and {@code z}, if
     * {@code x.equals(y)} returns {@code true} and
     * {@code y.equals(z)} returns {@code true}, then
     * {@code x.equals(z)} should return {@code true}.
     * <li>It is <i>consistent</i>: for any non-null reference values
     * {@code x} and {@code y}, multiple invocations of
     * {@code x.equals(y)} consistently return {@code true}
     * or consistently return {@code false}, provided no
     * information used in {@code equals} comparisons on the
     * objects is modified.
     * <li>For any non-null reference value {@code x},
     * {@code x.equals(null)} should return {@code false}.
     * </ul>
     * <p>
     * The {@code equals} method for class {@code Object} implements
     * the most discriminating possible equivalence relation on objects;
     * that is, for any non-null reference values {@code x} and
     * {@code y}, this method returns {@code true} if and only
     * if {@code x} and {@code y} refer to the same object
     * ({@code x == y} has the value {@code true}).
     * <p>
     * Note that it is generally necessary to override the {@code hashCode}
     * method whenever this method is overridden, so as to maintain the
     * general contract for the {@code hashCode} method, which states
     * that equal objects must have equal hash codes.
     *
     * @param other the reference object with which to compare.
     *
     * @return {@code true} if this object is the same as the obj
     *     argument; {@code false} otherwise.
     * @see #hashCode()
     * @see HashMap
     */
    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once; otherwise every field must match, and the icon id is
        // compared by value.
        if (this != other) {
            if (other instanceof TransferRecordViewItem) {
                TransferRecordViewItem that = (TransferRecordViewItem) other;
                if (Intrinsics.areEqual(this.record, that.record) && Intrinsics.areEqual(this.operationDesc, that.operationDesc) && Intrinsics.areEqual(this.time, that.time) && Intrinsics.areEqual(this.status, that.status) && this.statusIconRes == that.statusIconRes && Intrinsics.areEqual(this.amountDesc, that.amountDesc) && Intrinsics.areEqual(this.valueDesc, that.valueDesc)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public final TransRecord record;
    public final String operationDesc;
    public final String time;
    public final String status;
    public final int statusIconRes;
    public final String amountDesc;
    public final String valueDesc;

    /**
     * Every text argument must be non-null and the check fails at construction; statusIconRes may
     * be 0 to mean no icon.
     */
    public TransferRecordViewItem(TransRecord record, String operationDesc, String time, String status, int statusIconRes, String amountDesc, String valueDesc) {
        super();
        Intrinsics.checkNotNullParameter(record, "record");
        Intrinsics.checkNotNullParameter(operationDesc, "operationDesc");
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(amountDesc, "amountDesc");
        Intrinsics.checkNotNullParameter(valueDesc, "valueDesc");
        this.record = record;
        this.operationDesc = operationDesc;
        this.time = time;
        this.status = status;
        this.statusIconRes = statusIconRes;
        this.amountDesc = amountDesc;
        this.valueDesc = valueDesc;
    }

    @Override
    public TransRecord getRecord() {
        return record;
    }

    @Override
    public String getStatus() {
        return this.status;
    }

    @Override
    public int getStatusIconRes() {
        return statusIconRes;
    }

}
