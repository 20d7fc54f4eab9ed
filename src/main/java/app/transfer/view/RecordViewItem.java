package app.transfer.view;

import org.meltanor.common.app.data.TransRecord;

/**
 * 交易记录在列表中的显示项
 */
public abstract class RecordViewItem {
    /**
     * Each list item keeps the record it was built from together with the status text and the
     * status icon resource, where 0 means no icon.
     */
    public abstract TransRecord getRecord();
    public abstract String getStatus();
    public abstract int getStatusIconRes();
}
