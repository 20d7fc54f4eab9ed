/*
 * Returns each TokenPrice's id as its identity key.
 */
package app.repository

import org.meltanor.common.app.data.TokenPrice

object TokenPriceIdSelector : (TokenPrice) -> Any {

    override fun invoke(tokenPrice: TokenPrice) = tokenPrice.id
}
