/*
 * Function object that returns an LPToken's id as nullable Any.
 */
package app.repository

import org.meltanor.common.app.data.LPToken

object LpTokenIdMapper : (LPToken) -> Any? {
    override fun invoke(token: LPToken): Any? {
        return token.id
    }
}
