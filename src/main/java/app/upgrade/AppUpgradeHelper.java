/*
 * Reacts to an available upgrade by showing one of two dialogs, chosen by the upgrade's force
 * flag. Downloads run through downloadAndInstall, which splits work between a coroutine on the
 * main dispatcher and one on the IO dispatcher. The two coroutines are linked by a shared progress
 * flow and by the caller's progress, success and failure callbacks. APKs are stored under the
 * app's files directory, and Play builds can be sent to a market page instead.
 */
package app.upgrade;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import com.umeng.umzid.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.repository.AppStateRepository;
import app.ui.LayoutDialogFragment;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import okhttp3.OkHttpClient;
import org.meltanor.common.utils.AppUpgradeInfo;
import org.meltanor.common.utils.UpgradeData;

import kotlinx.coroutines.Dispatchers;
import kotlin.LazyKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

public final class AppUpgradeHelper implements DeviceHelper {
    /**
     * Builds the OkHttp client on first use of httpClient, with 30-second connect, read and write
     * timeouts.
     */
    public static final class HttpClientFactory extends Lambda implements Function0 {
        public static final HttpClientFactory instance = new HttpClientFactory();

        public HttpClientFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            builder.connectTimeout(30000L, timeUnit);
            builder.readTimeout(30000L, timeUnit);
            builder.writeTimeout(30000L, timeUnit);
            return new OkHttpClient(builder);
        }
    }

    public final Lazy httpClient;
    public final Context context;
    public final DensityConverter graphicHelper;

    // Progress is published through a shared flow: one coroutine collects it, another runs the download
    public static final void downloadAndInstall(AppUpgradeHelper helper, UpgradeData upgradeData, Function1 progressCallback, Function1 successCallback, Function0 failedCallback) {
        // A replay of one with DROP_OLDEST keeps only the latest progress value. The emitter
        // therefore never suspends, and a late collector still gets the most recent value.
        MutableSharedFlow progress = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
        CoroutineScope scope = CoroutineScopeKt.MainScope();
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // Launched on the main dispatcher with the flow and the progress callback, so view updates
        // happen on the UI thread. The download below runs on the IO dispatcher with the same flow
        // and the success and failure callbacks.
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new DownloadForegroundJob(progress, progressCallback, null));
        BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ForegroundDownloadTask(helper, upgradeData, progress, successCallback, failedCallback, null));
    }

    /**
     * Resolves <filesDir>/files/apks/<app name>-<str>.apk, creating the directories first if they
     * are missing; the file itself is not created. Example: str "2.1.0" gives "<app
     * name>-2.1.0.apk".
     */
    public static final File getApkFile(AppUpgradeHelper helper, String str) {
        File file = new File(helper.context.getFilesDir(), "files");
        File file2 = new File(file, "apks");
        if (!file2.exists()) {
            file2.mkdirs();
        }
        return new File(file2, helper.context.getString(R.string.app_name) + "-" + str + ".apk");
    }

    /**
     * Case-sensitive suffix test on the package name: "com.x.play" gives true, "com.x.Play" gives
     * false.
     */
    public static final boolean isPlayBuild(AppUpgradeHelper helper, Context context) {
        String packageName = context.getPackageName();
        return StringsKt.endsWith(packageName, ".play", false);
    }

    public static final void openAppMarket(AppUpgradeHelper helper, Context context) {
        String packageName = context.getPackageName();
        try {
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, needed when the context is not an
            // Activity.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
            intent.addFlags(268435456);
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            // When no app handles market: links, the same details page is opened as a web URL; an
            // exception from this second start is not caught.
            Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            intent2.addFlags(268435456);
            context.startActivity(intent2);
        }
    }

    public AppUpgradeHelper(Context context, DensityConverter graphicHelper) {
        this.context = context;
        this.graphicHelper = graphicHelper;
        // Lazy delegate, so no client is built until httpClient is first read.
        this.httpClient = LazyKt.lazy(HttpClientFactory.instance);
    }

    @Override
    public void onUpgradeAvailable(FragmentManager fragmentManager, AppUpgradeInfo appUpgradeInfo, AppStateRepository appStateRepository) {
        showUpgradeDialog(fragmentManager, appUpgradeInfo, appStateRepository);
    }

    @Override
    public void showUpgradeDialog(FragmentManager fragmentManager, AppUpgradeInfo appUpgradeInfo, AppStateRepository appStateRepository) {
        // Forced upgrades get the dialog bound by UpgradeConfirmDialogSetup, which also receives
        // the fragment manager; other upgrades get UpgradeDialogBinder. Both use the same layout
        // and no fragment tag.
        if (!appUpgradeInfo.getUpgrade().getForce()) {
            new LayoutDialogFragment(org.meltanor.walletv2.R.layout.dialog_apk_upgrade, new UpgradeDialogBinder(this, appUpgradeInfo, appStateRepository))
                    .show(fragmentManager, null);
        } else {
            new LayoutDialogFragment(org.meltanor.walletv2.R.layout.dialog_apk_upgrade,
                    new UpgradeConfirmDialogSetup(this, appUpgradeInfo, appStateRepository, fragmentManager)).show(fragmentManager, null);
        }
    }
}
