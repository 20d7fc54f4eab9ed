/*
 * Orders TokenBalance by value, largest first, by negating ascending comparison.
 */
package app.repository

object DescendingCComparator :
    Comparator<TokenBalance> {
    override fun compare(o1: TokenBalance, o2: TokenBalance): Int {
        return o1.value.compareTo(o2.value) * -1
    }
}
