/*
 * A closed hierarchy, so a when over Success, Error and Loading is exhaustive without an else
 * branch. @JvmField removes the generated getters, which is why getData and getException can be
 * written by hand for Java without a signature clash.
 */
package app.upgrade.state

/**
 * Outcome of an operation: Success with data, Error with an exception, or the single Loading
 * instance.
 */
sealed class Result<out R> {

    /**
     * Data may be null; equality and hash treat a null as matching another null.
     */
    data class Success<out T>(@JvmField val data: T) : Result<T>() {
        /** The data, for Java callers. */
        fun getData(): T = data
    }

    /**
     * Holds a non-null exception, checked at construction.
     */
    data class Error(@JvmField val exception: Exception) : Result<Nothing>() {
        /** The exception, for Java callers. */
        fun getException(): Exception = exception
    }

    /**
     * Compare against LOADING rather than creating new instances, since toString in the base class
     * matches only that instance.
     */
    data object Loading : Result<Nothing>() {
        /**
         * Seen by Java as the static field Result.Loading.LOADING.
         */
        @JvmField
        val LOADING: Loading = this
    }
}
