/*
 * Function object that returns a Token's id as nullable Any.
 */
package app.repository

import org.meltanor.common.app.data.Token

object StaticTokenIdMapper : (Token) -> Any? {
    override fun invoke(token: Token): Any? {
        return token.id
    }
}
