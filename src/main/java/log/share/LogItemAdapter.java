/*
 * List adapter that shows each exported log item by name in a single-text row; a long press on the
 * row shares that log. Its holders cache their text view, and their listeners reach the host's
 * activity back through getAdapter.
 */
package log.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.meltanor.common.test.LogExportActivity;
import org.meltanor.walletv2.R;

import app.ui.BaseAdapter;
import app.ui.BaseViewHolder;

public final class LogItemAdapter extends BaseAdapter<LogExportActivity.LogItem> {
    public final HistoryFragment host;

    public LogItemAdapter(HistoryFragment host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    public BaseViewHolder<LogExportActivity.LogItem> onCreateViewHolder(ViewGroup parent) {
        // The row is inflated with the parent for layout params but not attached to it here.
        View contentView = inflater.inflate(R.layout.item_only_text, parent, false);

        return new LogViewHolder(contentView);
    }

    public final class LogViewHolder extends BaseViewHolder<LogExportActivity.LogItem> {

        public TextView tvContent;

        public LogViewHolder(View contentView) {
            super(contentView);
        }

        LogItemAdapter getAdapter() {
            return LogItemAdapter.this;
        }

        @Override
        public void bind(LogExportActivity.LogItem item, View view) {
            // Relies on findViews having set tvContent; on a reused row, the earlier listener is
            // replaced by one for the current item.
            tvContent.setText(item.name);
            view.setOnLongClickListener(new ShareLogClickListener(this, item));
        }

        @Override
        public void findViews(View view) {
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
