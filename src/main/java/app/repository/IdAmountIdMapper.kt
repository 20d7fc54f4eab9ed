/*
 * Maps an IdAmount to its id. Variants 0 and 1 behave the same and are shared as the two companion
 * instances; any other variant throws.
 */
package app.repository

import org.meltanor.common.app.data.IdAmount

class IdAmountIdMapper(private val variant: Int) : (IdAmount) -> Any? {
    override fun invoke(amount: IdAmount): Any? {
        return when (variant) {
            0 -> amount.id
            1 -> amount.id
            else -> throw NullPointerException()
        }
    }

    companion object {
        val idMapperPrimary = IdAmountIdMapper(0)
        val idMapperSecondary = IdAmountIdMapper(1)
    }
}
