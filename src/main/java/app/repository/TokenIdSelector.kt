/*
 * Singleton function returning an LPToken's id, used as a map-key selector.
 */
package app.repository

import org.meltanor.common.app.data.LPToken

object TokenIdSelector : (LPToken) -> Long {

    override fun invoke(token: LPToken): Long {
        return token.id
    }
}
