package app.upgrade;

import kotlin.coroutines.Continuation;

public interface DeviceInfoHelper {
    Object getDownloadUrl(Continuation<? super String> continuation);

    /**
     * 获取应用版本
     * @return 版本名
     */
    String getVersion();

    /**
     * 获取应用版本码
     * @return 版本码
     */
    int getVersionCode();
}
