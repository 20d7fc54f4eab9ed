package app.upgrade;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.meltanor.common.utils.UpgradeData;

@p0.z.k.a.e(c = "org.meltanor.common.utils.UpgradeHelperImpl$downloadForeground$2",
        f = "UpgradeHelper.kt",
        l = {},
        m = "invokeSuspend")
public final class ForegroundDownloadTask extends p0.z.k.a.h implements p0.b0.b.p {
    public final AppUpgradeHelper helper;
    public final UpgradeData upgradeData;
    public final t0.a.i2.j_2 progressChannel;
    public final p0.b0.b.l onSuccess;
    public final p0.b0.b.a onFailure;

    @Override
    public final Object p(Object result) {
        x0.f.a.n.l3(result);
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

        File apkFile = new File(cacheDir, helper.context
                .getString(com.umeng.umzid.R.string.app_name) + "-" + versionName + ".apk.download");
        final File finalFile = AppUpgradeHelper.getApkFile(helper, upgradeData.getVersion());

        d1.d0.a builder = new d1.d0.a();
        builder.h(upgradeData.getDownload());
        d1.d0 request = builder.b();

        InputStream inputStream = null;
        FileOutputStream fos = null;
        int READ_BLOCK = 4096;
        byte[] b = new byte[READ_BLOCK];


        try {
            apkFile.deleteOnExit();
            finalFile.deleteOnExit();
            d1.c0 call = (d1.c0) ((d1.a0) helper.httpClient.getValue()).a(request);
            d1.g0 response = call.a();
            if(!response.b()){
                /**
                 * 请求失败，在主线程通知
                 */
                @p0.z.k.a.e(c = "org.meltanor.common.utils.UpgradeHelperImpl$downloadForeground$2$2",
                        f = "UpgradeHelper.kt",
                        l = {},
                        m = "invokeSuspend")
                final class RequestFailedNotifier extends p0.z.k.a.h implements p0.b0.b.p {
                    RequestFailedNotifier(p0.z.d completion) {
                        super(2, completion);
                    }

                    @Override
                    public final Object p(Object data) {
                        x0.f.a.n.l3(data);
                        onFailure.f();
                        return p0.v.a;
                    }

                    @Override
                    public final p0.z.d<p0.v> b(Object value, p0.z.d<?> completion) {
                        p0.b0.c.l.e(completion, "completion");
                        return (p0.z.d<p0.v>) (p0.z.d) new RequestFailedNotifier(completion);
                    }

                    @Override
                    public final Object l(Object value, Object completion) {
                        return ((RequestFailedNotifier) (Object) this.b(value, (p0.z.d) completion))
                                .p(p0.v.a);
                    }
                }
                p0.a.a.a.w0.m.n1.c.l1(p0.a.a.a.w0.m.n1.c.q(), t0.a.a.n.b, null,
                        new RequestFailedNotifier(null), 2, null);
                return p0.v.a;
            }

            d1.i0 isp = response.g;
            inputStream = isp == null ? null : isp.a();
            if(inputStream == null){
                throw new IOException("response body null");
            }

            fos = new FileOutputStream(apkFile);
            d1.i0 respBody = response.g;
            if(respBody == null){
                throw new IOException("response body null");
            }
            final long lastLen = (new Long(respBody.b())).longValue();
            int currentLen = 0;
            int cnt = inputStream.read(b);

            while(cnt != -1){
                currentLen += cnt;
                fos.write(b, 0, cnt);
                progressChannel.d(new p0.j_2(new Double(1.0 * currentLen / lastLen), apkFile
                        .getAbsolutePath()));
                cnt = inputStream.read(b);
            }

            fos.flush();
            apkFile.renameTo(finalFile);
            progressChannel.d(new p0.j_2(new Double(1.0), finalFile.getAbsolutePath()));


            /**
             * 通知完成
             */
            @p0.z.k.a.e(c = "org.meltanor.common.utils.UpgradeHelperImpl$downloadForeground$2$1",
                    f = "UpgradeHelper.kt",
                    l = {},
                    m = "invokeSuspend")
            final class DownloadedNotifier extends p0.z.k.a.h implements p0.b0.b.p {
                DownloadedNotifier(p0.z.d completion) {
                    super(2, completion);
                }

                @Override
                public final Object p(Object data) {
                    x0.f.a.n.l3(data);
                    onSuccess.m(finalFile);
                    return p0.v.a;
                }

                @Override
                public final p0.z.d<p0.v> b(Object value, p0.z.d<?> completion) {
                    p0.b0.c.l.e(completion, "completion");
                    return (p0.z.d<p0.v>) (p0.z.d) new DownloadedNotifier(completion);
                }

                @Override
                public final Object l(Object value, Object completion) {
                    return ((DownloadedNotifier) (Object) this.b(value, (p0.z.d) completion))
                            .p(p0.v.a);
                }
            }
            p0.a.a.a.w0.m.n1.c.l1(p0.a.a.a.w0.m.n1.c.q(), t0.a.a.n.b, null,
                    new DownloadedNotifier(null), 2, null);
        } catch(Throwable e) {
            try {
                w0.v.a.h(e);
                /**
                 * 下载出错，在主线程通知
                 */
                @p0.z.k.a.e(c = "org.meltanor.common.utils.UpgradeHelperImpl$downloadForeground$2$3",
                        f = "UpgradeHelper.kt",
                        l = {},
                        m = "invokeSuspend")
                final class DownloadErrorNotifier extends p0.z.k.a.h implements p0.b0.b.p {
                    DownloadErrorNotifier(p0.z.d completion) {
                        super(2, completion);
                    }

                    @Override
                    public final Object p(Object data) {
                        x0.f.a.n.l3(data);
                        onFailure.f();
                        return p0.v.a;
                    }

                    @Override
                    public final p0.z.d<p0.v> b(Object value, p0.z.d<?> completion) {
                        p0.b0.c.l.e(completion, "completion");
                        return (p0.z.d<p0.v>) (p0.z.d) new DownloadErrorNotifier(completion);
                    }

                    @Override
                    public final Object l(Object value, Object completion) {
                        return ((DownloadErrorNotifier) (Object) this.b(value, (p0.z.d) completion))
                                .p(p0.v.a);
                    }
                }
                p0.a.a.a.w0.m.n1.c.l1(p0.a.a.a.w0.m.n1.c.q(), t0.a.a.n.b, null,
                        new DownloadErrorNotifier(null), 2, null);
            } finally {
                if(inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        w0.v.a.h(closeError);
                    }
                }

                if(fos != null) {
                    try {
                        fos.close();
                    } catch (Throwable closeError) {
                        w0.v.a.h(closeError);
                    }
                }

            }

            return p0.v.a;
        }

        if(inputStream != null) {
            try {
                inputStream.close();
            } catch (Throwable closeError) {
                w0.v.a.h(closeError);
            }
        }

        if(fos != null) {
            try {
                fos.close();
            } catch (Throwable closeError) {
                w0.v.a.h(closeError);
            }
        }

        return p0.v.a;
    }

    @Override
    public final p0.z.d<p0.v> b(Object value, p0.z.d<?> completion) {
        p0.b0.c.l.e(completion, "completion");
        return (p0.z.d<p0.v>) (p0.z.d) new ForegroundDownloadTask(helper, upgradeData, progressChannel, onSuccess, onFailure, completion);
    }

    @Override
    public final Object l(Object value, Object completion) {
        return ((ForegroundDownloadTask) (Object) this.b(value, (p0.z.d) completion)).p(p0.v.a);
    }

    public ForegroundDownloadTask(AppUpgradeHelper helper, UpgradeData upgradeData, t0.a.i2.j_2
            progressChannel, p0.b0.b.l onSuccess, p0.b0.b.a onFailure, p0.z.d completion) {
        super(2, completion);
        this.helper = helper;
        this.upgradeData = upgradeData;
        this.progressChannel = progressChannel;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }
}
