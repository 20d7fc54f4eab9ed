/*
 * Returns each PairPrice's id as its identity key.
 */
package app.repository

import org.meltanor.common.app.data.PairPrice

object PairPriceIdSelector : (PairPrice) -> Any {

    override fun invoke(pairPrice: PairPrice) = pairPrice.id
}
