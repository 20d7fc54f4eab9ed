package app.transfer.view;

import org.meltanor.common.app.data.TransRecord;

/**
 * 将交易记录转换为列表中显示的item
 * Builds a list entry from a transaction record and a string argument.
 */
public interface ViewItemFactory {
    /**
     * Builds the list item for one record; walletAddress decides whether a transfer counts as sent
     * or received.
     */
    RecordViewItem createViewItem(TransRecord record, String walletAddress);
}
