/*
 * Ranks tokens by the index of their id in the order list. For example, ids at indexes 0 and 3
 * compare as -3.
 */
package app.repository

import java.util.Comparator
import org.meltanor.common.app.data.Token

class TokenOrderComparator(
    private val tokens: List<Any?>,
    private val order: List<Any?>
) : Comparator<Token> {
    override fun compare(o1: Token, o2: Token): Int {
        val idx1 = order.indexOf(o1.id)
        val idx2 = order.indexOf(o2.id)
        return when {
            // Two unlisted tokens compare equal, so a stable sort keeps their input order.
            idx1 == -1 && idx2 == -1 -> 0
            idx1 == -1 -> 1  // 不在order中的排后面
            idx2 == -1 -> -1
            else -> idx1 - idx2
        }
    }
}
