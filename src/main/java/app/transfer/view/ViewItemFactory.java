package app.transfer.view;

import org.meltanor.common.app.data.TransRecord;

/**
 * Builds a list entry from a transaction record and a string argument.
 */
public interface ViewItemFactory {
    RecordViewItem createViewItem(TransRecord transRecord, String str);
}
