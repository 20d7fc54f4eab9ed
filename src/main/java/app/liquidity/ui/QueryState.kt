package app.liquidity.ui

/** Where a commit of the remove-liquidity form stands. */
enum class QueryState {
    /** Checking, building and submitting the transaction. */
    Loading,

    /** The transaction was submitted. */
    Passed,

    /** A check or the submission failed. */
    Failed
}

/** The remove button's label, and whether it can be pressed. */
data class RemoveFormState(val buttonText: String, val buttonEnable: Boolean)
