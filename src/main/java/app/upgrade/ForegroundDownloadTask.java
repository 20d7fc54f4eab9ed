/*
 * Runs one foreground APK download as a coroutine body. It fetches the upgrade's download URL with
 * the helper's OkHttp client and streams it into a temporary .apk.download file, then renames that
 * file to the final APK path. While bytes arrive, progress goes out through a shared flow as
 * (fraction, path) pairs. The outcome is reported by launching a small coroutine on the main
 * dispatcher, which calls onSuccess with the final file or onFailure with no arguments. In create
 * and invoke, invoke builds a fresh copy bound to the new continuation and runs its body.
 */
package app.upgrade;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.meltanor.common.utils.UpgradeData;
import app.logging.Logger;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableSharedFlow;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@DebugMetadata(c = "org.meltanor.common.utils.UpgradeHelperImpl$downloadForeground$2",
        f = "UpgradeHelper.kt",
        l = {},
        m = "invokeSuspend")
public final class ForegroundDownloadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    // Provides the Context for the directory and string resource, the lazily held OkHttp client,
    // and, through getApkFile, the final APK location.
    public final AppUpgradeHelper helper;
    public final UpgradeData upgradeData;
    // Receives Pair(Double fraction, String absolute path); tryEmit drops an update when the
    // buffer is full instead of suspending the download loop.
    public final MutableSharedFlow progressChannel;
    // Called on the main thread with the renamed final File.
    public final Function1 onSuccess;
    // Called on the main thread with no arguments, both for a non-2xx status and for any thrown
    // error.
    public final Function0 onFailure;

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result is a failure; this body has no suspension points, so it
        // only ever sees the initial Unit.
        ResultKt.throwOnFailure(result);
        /**
         * 检查缓存目录
         */
        File filesDir = new File(helper.context.getFilesDir(), "files");
        File cacheDir = new File(filesDir, "apks");
        if(!cacheDir.exists()){
            cacheDir.mkdirs();
        }

        /**
         * 检查需要下载文件
         */
        final String versionName = upgradeData.getVersion();

        // For app name X and version 2.1.0 the partial file is X-2.1.0.apk.download, so incomplete
        // data never sits under the final name.
        File apkFile = new File(cacheDir, helper.context
                .getString(com.umeng.umzid.R.string.app_name) + "-" + versionName + ".apk.download");
        // The final location is whatever getApkFile returns for this version; the rename after the
        // copy moves the partial file there.
        final File finalFile = AppUpgradeHelper.getApkFile(helper, upgradeData.getVersion());

        Request.Builder builder = new Request.Builder();
        builder.url(upgradeData.getDownload());
        Request request = builder.build();

        InputStream inputStream = null;
        FileOutputStream fos = null;
        // One 4096-byte buffer is reused for every read, so memory use stays flat however large
        // the APK is.
        int READ_BLOCK = 4096;
        byte[] b = new byte[READ_BLOCK];


        try {
            apkFile.deleteOnExit();
            finalFile.deleteOnExit();
            // execute is synchronous, so this body blocks whichever thread runs it until the
            // response headers arrive.
            Call call = (Call) ((OkHttpClient) helper.httpClient.getValue()).newCall(request);
            Response response = call.execute();
            // Any status outside 200-299 reports failure and returns without writing anything.
            if(!response.isSuccessful()){
                /**
                 * 请求失败，在主线程通知
                 */
                @DebugMetadata(c = "org.meltanor.common.utils.UpgradeHelperImpl$downloadForeground$2$2",
                        f = "UpgradeHelper.kt",
                        l = {},
                        m = "invokeSuspend")
                final class RequestFailedNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
                    // Each notifier captures the outer callbacks; launch calls create, which
                    // ignores the value and makes a new instance bound to the real completion.
                    RequestFailedNotifier(Continuation completion) {
                        super(2, completion);
                    }

                    @Override
                    public final Object invokeSuspend(Object data) {
                        ResultKt.throwOnFailure(data);
                        onFailure.invoke();
                        return Unit.INSTANCE;
                    }

                    @Override
                    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                        Intrinsics.checkNotNullParameter(completion, "completion");
                        return (Continuation<Unit>) (Continuation) new RequestFailedNotifier(completion);
                    }

                    @Override
                    public final Object invoke(Object value, Object completion) {
                        return ((RequestFailedNotifier) (Object) this.create(value, (Continuation) completion))
                                .invokeSuspend(Unit.INSTANCE);
                    }
                }
                // MainScope with Dispatchers.Main queues the callback on the main thread and
                // returns at once; the download body does not wait for it.
                BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                        new RequestFailedNotifier(null));
                // Returning here closes nothing, because neither stream has been opened yet.
                return Unit.INSTANCE;
            }

            ResponseBody isp = response.body();
            inputStream = isp == null ? null : isp.byteStream();
            if(inputStream == null){
                throw new IOException("response body null");
            }

            // Opening without append truncates any partial file left by an earlier attempt for the
            // same version.
            fos = new FileOutputStream(apkFile);
            ResponseBody respBody = response.body();
            if(respBody == null){
                throw new IOException("response body null");
            }
            // contentLength is -1 when the server sends no length, which makes every emitted
            // fraction negative; a length of 0 makes it Infinity.
            final long lastLen = (new Long(respBody.contentLength())).longValue();
            // An int counter holds totals up to Integer.MAX_VALUE bytes.
            int currentLen = 0;
            int cnt = inputStream.read(b);

            while(cnt != -1){
                currentLen += cnt;
                fos.write(b, 0, cnt);
                // Example: after 8192 of 16384 bytes the pair is (0.5, partial path); an update is
                // emitted after every block.
                progressChannel.tryEmit(new Pair(new Double(1.0 * currentLen / lastLen), apkFile
                        .getAbsolutePath()));
                cnt = inputStream.read(b);
            }

            fos.flush();
            // The rename comes after flush, so the final name appears only once all bytes have
            // been written to the stream.
            apkFile.renameTo(finalFile);
            // The closing 1.0 update carries the final path rather than the partial one, so
            // listeners can tell when the download has finished.
            progressChannel.tryEmit(new Pair(new Double(1.0), finalFile.getAbsolutePath()));


            /**
             * 通知完成
             */
            @DebugMetadata(c = "org.meltanor.common.utils.UpgradeHelperImpl$downloadForeground$2$1",
                    f = "UpgradeHelper.kt",
                    l = {},
                    m = "invokeSuspend")
            final class DownloadedNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
                DownloadedNotifier(Continuation completion) {
                    super(2, completion);
                }

                @Override
                public final Object invokeSuspend(Object data) {
                    ResultKt.throwOnFailure(data);
                    // finalFile is captured from the enclosing body; the user gets the file at its
                    // final, renamed path.
                    onSuccess.invoke(finalFile);
                    return Unit.INSTANCE;
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    Intrinsics.checkNotNullParameter(completion, "completion");
                    return (Continuation<Unit>) (Continuation) new DownloadedNotifier(completion);
                }

                @Override
                public final Object invoke(Object value, Object completion) {
                    return ((DownloadedNotifier) (Object) this.create(value, (Continuation) completion))
                            .invokeSuspend(Unit.INSTANCE);
                }
            }
            // Success is announced before the streams are closed below; the callback runs later on
            // the main thread.
            BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    new DownloadedNotifier(null));
        } catch(Throwable e) {
            try {
                // Any Throwable from the request, the reads, the writes or the rename is logged,
                // and onFailure is then scheduled on the main thread.
                Logger.broadcast.logThrowable(e);
                /**
                 * 下载出错，在主线程通知
                 */
                @DebugMetadata(c = "org.meltanor.common.utils.UpgradeHelperImpl$downloadForeground$2$3",
                        f = "UpgradeHelper.kt",
                        l = {},
                        m = "invokeSuspend")
                final class DownloadErrorNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
                    DownloadErrorNotifier(Continuation completion) {
                        super(2, completion);
                    }

                    @Override
                    public final Object invokeSuspend(Object data) {
                        ResultKt.throwOnFailure(data);
                        onFailure.invoke();
                        return Unit.INSTANCE;
                    }

                    @Override
                    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                        Intrinsics.checkNotNullParameter(completion, "completion");
                        return (Continuation<Unit>) (Continuation) new DownloadErrorNotifier(completion);
                    }

                    @Override
                    public final Object invoke(Object value, Object completion) {
                        return ((DownloadErrorNotifier) (Object) this.create(value, (Continuation) completion))
                                .invokeSuspend(Unit.INSTANCE);
                    }
                }
                BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                        new DownloadErrorNotifier(null));
            } finally {
                // Each stream is closed in its own try, so a failing close is logged and does not
                // stop the other close.
                if(inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        Logger.broadcast.logThrowable(closeError);
                    }
                }

                if(fos != null) {
                    try {
                        fos.close();
                    } catch (Throwable closeError) {
                        Logger.broadcast.logThrowable(closeError);
                    }
                }

            }

            // The error path ends here after its finally has run, so the closing code below runs
            // only on the success path.
            return Unit.INSTANCE;
        }

        // The success path closes both streams here, since the try block has no finally of its
        // own.
        if(inputStream != null) {
            try {
                inputStream.close();
            } catch (Throwable closeError) {
                Logger.broadcast.logThrowable(closeError);
            }
        }

        if(fos != null) {
            try {
                fos.close();
            } catch (Throwable closeError) {
                Logger.broadcast.logThrowable(closeError);
            }
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Copies all captured values into a new task bound to completion; the value argument is
        // not used.
        return (Continuation<Unit>) (Continuation) new ForegroundDownloadTask(helper, upgradeData, progressChannel, onSuccess, onFailure, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Builds a fresh instance for this call and runs its body directly with Unit as the
        // initial result.
        return ((ForegroundDownloadTask) (Object) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public ForegroundDownloadTask(AppUpgradeHelper helper, UpgradeData upgradeData, MutableSharedFlow
            progressChannel, Function1 onSuccess, Function0 onFailure, Continuation completion) {
        // Arity 2 matches the Function2 this lambda implements.
        super(2, completion);
        this.helper = helper;
        this.upgradeData = upgradeData;
        this.progressChannel = progressChannel;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }
}
