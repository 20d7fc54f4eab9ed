package app.upgrade.state;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import text.format.StringHelper;

/**
 * Outcome of an operation: Success with data, Error with an exception, or the single Loading
 * instance.
 */
public abstract class Result<R> {

    public Result() {
    }

    public Result(DefaultConstructorMarker marker) {
        this();
    }

    @Override
    public String toString() {
        StringBuilder builder;
        Object value;
        if (this instanceof Result.Success) {
            builder = StringHelper.newBuilderWithString("Success[data=");
            value = ((Result.Success)this).data;
        } else {
            if (!(this instanceof Result.Error)) {
                // Loading is compared by identity with the shared instance; any other subclass
                // throws.
                if (Intrinsics.areEqual(this, Result.Loading.LOADING)) {
                    return "Loading";
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            }

            builder = StringHelper.newBuilderWithString("Error[exception=");
            value = ((Result.Error)this).exception;
        }

        builder.append(value);
        builder.append(']');
        return builder.toString();
    }

    /**
     * Holds a non-null exception, checked at construction.
     */
    public static final class Error extends Result {
        public final Exception exception;

        public Error(Exception exception) {
            super((DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof Result.Error)) {
                    return false;
                } else {
                    Result.Error otherError = (Result.Error)other;
                    // Two errors are equal when their exceptions are equal, which for most
                    // exceptions means the same object.
                    return Intrinsics.areEqual(this.exception, otherError.exception);
                }
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            Exception value = this.exception;
            return value != null ? value.hashCode() : 0;
        }

        @Override
        public String toString() {
            StringBuilder builder = StringHelper.newBuilderWithString("Error(exception=");
            builder.append(this.exception);
            builder.append(")");
            return builder.toString();
        }
    }

    /**
     * Compare against LOADING rather than creating new instances, since toString in the base class
     * matches only that instance.
     */
    public static final class Loading extends Result {
        public static final Result.Loading LOADING;

        public Loading() {
            super((DefaultConstructorMarker)null);
        }

        static {
            Result.Loading instance = new Result.Loading();
            LOADING = instance;
        }
    }

    /**
     * Data may be null; equality and hash treat a null as matching another null.
     */
    public static final class Success<T> extends Result<T> {
        public final T data;

        public Success(T data) {
            super((DefaultConstructorMarker)null);
            this.data = data;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof Result.Success)) {
                    return false;
                } else {
                    Result.Success otherSuccess = (Result.Success)other;
                    return Intrinsics.areEqual(this.data, otherSuccess.data);
                }
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            Object value = this.data;
            return value != null ? value.hashCode() : 0;
        }

        @Override
        public String toString() {
            StringBuilder builder = StringHelper.newBuilderWithString("Success(data=");
            builder.append(this.data);
            builder.append(")");
            return builder.toString();
        }
    }
}
