/*
 * Long-click handler that shares one log file: it turns the item's path into a content URI through
 * a FileProvider, then opens a system chooser for a SEND intent titled with the item's name.
 */
package log.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import org.meltanor.common.test.LogExportActivity;

/**
 * the listener of share log with others in the list interface
 */
public final class ShareLogClickListener implements View.OnLongClickListener {
    public final LogItemAdapter.LogViewHolder owner;
    public final LogExportActivity.LogItem item;

    public ShareLogClickListener(LogItemAdapter.LogViewHolder owner, LogExportActivity.LogItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The activity comes from the adapter's host, reached through the owning view holder.
        Activity activity = owner.getAdapter().host.activity;
        LogExportActivity.LogItem logItem = item;
        Uri uri = null;
        try {
            File file = new File(logItem.path);
            uri = FileProvider.getUriForFile(activity, "org.meltanor.walletv2.fileprovider", file);
        } catch (Throwable e) {
            // without a uri the chooser is still shown, with an empty stream extra
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.setType("text/*");
        activity.startActivity(Intent.createChooser(intent, logItem.name));
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
