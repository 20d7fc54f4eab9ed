/*
 * Orders LpBalance by value, largest first, by negating ascending comparison.
 */
package app.repository

object DescendingEComparator :
    Comparator<LpBalance> {
    override fun compare(o1: LpBalance, o2: LpBalance): Int {
        return o1.value.compareTo(o2.value) * -1
    }
}
