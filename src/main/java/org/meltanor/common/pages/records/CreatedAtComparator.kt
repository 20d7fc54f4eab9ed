/*
 * Compares record view items by their record's created_at value, for sorting.
 */
package org.meltanor.common.pages.records

import app.transfer.view.RecordViewItem
import java.util.Comparator

// Orders records newest first by their creation time.
object CreatedAtComparator : Comparator<RecordViewItem> {

    override fun compare(left: RecordViewItem, right: RecordViewItem): Int {
        val diff = left.record.created_at - right.record.created_at
        // The sign of the difference is inverted: 5 minus 3 is positive and gives -1, so the
        // larger created_at sorts first.
        return when (diff > 0) {
            true -> -1
            else -> when (diff < 0) {
                true -> 1
                else -> 0
            }
        }
    }
}
