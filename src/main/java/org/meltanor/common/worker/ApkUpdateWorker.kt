/*
 * Downloads an APK update as a WorkManager job, shows download progress in a notification and then
 * hands the file to the install screen. doWork reads the URL and version from the input data. If a
 * file for that version already exists, it is reused. Otherwise the response is streamed into a
 * ".download" file, which is renamed once complete. Progress, failure and completion all post
 * under one notification ID, so each state replaces the last. Completion goes through a
 * main-looper handler, which adds a tap-to-install intent and opens ApkInstallActivity.
 */
package org.meltanor.common.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.meltanor.common.activity.ApkInstallActivity
import org.meltanor.walletv2.R
import app.logging.Logger

/**
 * doWork runs synchronously on WorkManager's background thread. On success the output key
 * PARAM_RESULT_APK_PATH holds the APK's absolute path.
 */
class ApkUpdateWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    /**
     * The application context is kept, so notifications and the handler do not hold the caller's
     * component context.
     */
    private val context = context.applicationContext

    /**
     * The client is built only when a download actually starts, so the early-return paths never
     * create it.
     */
    private val httpClient by lazy {
        OkHttpClient.Builder().apply {
            connectTimeout(30000, TimeUnit.MILLISECONDS)
            readTimeout(30000, TimeUnit.MILLISECONDS)
            writeTimeout(30000, TimeUnit.MILLISECONDS)
        }.build()
    }

    private val notificationManager by lazy {
        NotificationManagerCompat.from(context)
    }

    /**
     * The progress, failure and completion updates all share this one builder. Its setters change
     * it in place, so a title set once stays for later notify calls from this worker.
     */
    private val notificationBuilder by lazy {
        NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(context.getString(R.string.upgrade))
            .setContentText(context.getString(R.string.download_apk))
            .setSmallIcon(R.mipmap.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread rather than the worker
     * thread.
     */
    private val handler by lazy {
        InstallMessageHandler()
    }

    override fun doWork(): Result {
        Logger.broadcast.log("doWork called")
        // Both inputs are required. A missing or blank value fails the work before any disk or
        // network access.
        val url = inputData.getString(PARAM_KEY_APK_URL)
        if (url.isNullOrBlank()) {
            Logger.e(null, "fail: not valid url")
            return Result.failure()
        }
        val apkVersion = inputData.getString(PARAM_APK_VERSION)
        if (apkVersion.isNullOrBlank()) {
            Logger.e(null, "fail: not valid version name")
            return Result.failure()
        }
        val apksDir = File(context.filesDir, "files").let {
            File(it, "apks")
        }
        if (!apksDir.exists()) {
            apksDir.mkdirs()
        }
        // The version is part of the file name, so it acts as a cache key: a later run with the
        // same version skips the download.
        val apk =
            File(
                apksDir,
                "${context.getString(com.umeng.umzid.R.string.app_name)}-${apkVersion}.apk"
            )
        // A final-named file only appears through the rename of a finished temp file, so it is
        // treated as complete.
        if (apk.exists()) {
            ApkInstallActivity.start(context, apk.absolutePath)

            return Result.success(
                workDataOf(
                    PARAM_RESULT_APK_PATH to apk.absolutePath
                )
            )
        }
        // Download into a temporary file, renamed to the final apk once complete
        val apkTemp =
            File(
                apksDir,
                "${context.getString(com.umeng.umzid.R.string.app_name)}-${apkVersion}.apk.download"
            )
        val request = Request.Builder()
            .url(url)
            .build()
        // The body is copied in 4096-byte chunks, and total counts the bytes written so far.
        val buffer = ByteArray(4096)
        var read: Int
        var total = 0
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        return try {
            with(httpClient.newCall(request).execute()) {
                // A non-2xx status becomes an IOException, so the catch block shows the failed
                // state.
                if (!isSuccessful) throw IOException("Unexpected code: $this")
                // The notification only appears after the server has answered successfully.
                initNotification()
                val responseBody = body ?: throw IOException("response body null")
                inputStream = body?.byteStream() ?: throw IOException("response body null")
                outputStream = apkTemp.outputStream()
                // The length comes from the response headers. For example, with len 8192, after
                // the first 4096-byte chunk the progress is (4096 * 1.0 / 8192 * 100) = 50.
                val len = responseBody.contentLength()
                read = inputStream!!.read(buffer)
                while (read != -1) {
                    total += read
                    outputStream!!.write(buffer, 0, read)
                    // The notification is re-posted after every chunk.
                    notificationManager.run {
                        notificationBuilder.setProgress(
                            100,
                            (total * 1.0 / len * 100).toInt(),
                            false
                        )
                        notify(
                            NOTIFICATION_ID,
                            notificationBuilder.build()
                        )
                    }
                    read = inputStream!!.read(buffer)
                }
                // Flushing before the rename means the final-named file holds all written bytes.
                outputStream!!.flush()
                apkTemp.renameTo(apk)
                notifyFinished(apk)
                // This return leaves doWork directly from inside with. The finally block still
                // closes both streams.
                return Result.success(
                    workDataOf(PARAM_RESULT_APK_PATH to apk.absolutePath)
                )
            }
        } catch (e: Throwable) {
            // Any Throwable ends here. The title switches to failed, and setProgress(0, 0, false)
            // removes the progress bar.
            Logger.broadcast.logThrowable(e)
            notificationManager.run {
                notificationBuilder.setContentTitle(context.getString(R.string.failed))
                notificationBuilder.setProgress(0, 0, false)
                notify(NOTIFICATION_ID, notificationBuilder.build())
            }
            Result.failure()
        } finally {
            // Each close has its own try, so a failure closing the input still lets the output be
            // closed.
            try {
                inputStream?.close()
            } catch (e: Throwable) {
                Logger.broadcast.logThrowable(e)
            }
            try {
                outputStream?.close()
            } catch (e: Throwable) {
                Logger.broadcast.logThrowable(e)
            }
        }
    }

    /**
     * The path travels in the message's Bundle. The notification update and the activity launch
     * happen on the main thread.
     */
    private fun notifyFinished(apk: File) {
        Logger.broadcast.log("finished")
        handler.sendMessage(Message.obtain(handler).apply {
            data = Bundle().apply {
                putString(EXTRA_APK_PATH, apk.absolutePath)
            }
        })
    }

    private fun initNotification() {
        // Channels exist only from Android O. Creating one with an existing ID does not add a
        // duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel(
                CHANNEL_ID,
                context.getString(com.umeng.umzid.R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = "download apk"
            }.also {
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(it)
            }
        }
        notificationManager.run {
            notificationBuilder.setProgress(100, 0, false)
            notify(NOTIFICATION_ID, notificationBuilder.build())
        }
    }

    inner class InstallMessageHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val data = msg.data
            // The default is an empty string, so a message without the key does nothing.
            val path = data?.getString(EXTRA_APK_PATH, "")
            Logger.broadcast.log("path in msg: $path")
            if (!path.isNullOrBlank()) {
                notificationManager.run {
                    val intent = Intent(context, ApkInstallActivity::class.java)
                    // NEW_TASK is required to start an activity from a non-activity context.
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                    intent.putExtra(EXTRA_APK_PATH, path)
                    // FLAG_ONE_SHOT lets the intent fire only once, and FLAG_IMMUTABLE keeps its
                    // extras fixed.
                    PendingIntent.getActivity(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                    ).let {
                        notificationBuilder.setContentTitle(context.getString(R.string.download_apk))
                        notificationBuilder.setContentText(context.getString(R.string.download_complete))
                        notificationBuilder.setContentIntent(it)
                        notify(NOTIFICATION_ID, notificationBuilder.build())
                    }
                }
                // The install screen opens right away, as well as through a tap on the
                // notification.
                ApkInstallActivity.start(context, path)
            }
        }
    }

    companion object {
        /**
         * One fixed ID, so every notify call replaces the same notification.
         */
        private const val NOTIFICATION_ID = 1001
        private const val CHANNEL_ID = "apk_download"
        const val PARAM_KEY_APK_URL = "param_key_apk_url"
        const val PARAM_APK_VERSION = "param_apk_version"
        const val PARAM_RESULT_APK_PATH = "param_result_apk_path"
        private const val EXTRA_APK_PATH = "apk_path"
    }
}
