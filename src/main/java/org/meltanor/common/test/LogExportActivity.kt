/*
 * Lists the log files from files/logs in a RecyclerView, newest first by last-modified time. Each
 * LogItem keeps the file's name for display and its absolute path for sharing. initView wires the
 * toolbar and the list, then fills the adapter from logFiles.
 */
package org.meltanor.common.test

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.inject.base.BaseActivity
import java.io.File
import log.share.HistoryFragment
import log.share.LogItemAdapter
import org.meltanor.walletv2.R

/**
 * Lists the app's log files, newest first; a long press on a row shares that file.
 */
class LogExportActivity : BaseActivity() {

    /** One log file: the [name] its row shows and the [path] it is shared from. */
    class LogItem(@JvmField val name: String, @JvmField val path: String)

    override fun getLayoutId() = R.layout.activity_log_export

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        // The title is a fixed English string rather than a string resource.
        findViewById<TextView>(R.id.tv_title).text = "Logs"
        val adapter = LogItemAdapter(HistoryFragment(this), this)
        findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = LinearLayoutManager(this@LogExportActivity)
            this.adapter = adapter
        }
        // Each file becomes a LogItem, in the newest-first order that logFiles returns.
        adapter.setItems(logFiles(this).map { LogItem(it.name, it.absolutePath) })
    }

    companion object {
        /** The log folder, files/logs: inside the FileProvider's files path, so rows can share it. */
        fun logDir(context: Context) = File(context.filesDir, "logs")

        /**
         * Gives an empty list when the folder is missing or cannot be read, since listFiles then
         * returns null. Subfolders are skipped.
         */
        fun logFiles(context: Context): List<File> =
            logDir(context).listFiles()?.filter { it.isFile }?.sortedByDescending { it.lastModified() }
                ?: emptyList()
    }
}
