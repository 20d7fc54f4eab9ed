package app.transfer.view;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.meltanor.common.app.data.TransRecord;

/**
 * 交易记录在列表中的显示项
 */
public abstract class RecordViewItem {
    public RecordViewItem() {
    }

    // the subclasses call the constructor Kotlin made for a sealed class
    public RecordViewItem(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Each list item keeps the record it was built from together with the status text and the
     * status icon resource, where 0 means no icon.
     */
    public abstract TransRecord getRecord();
    public abstract String getStatus();
    public abstract int getStatusIconRes();
}
