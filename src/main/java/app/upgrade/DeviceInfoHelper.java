/*
 * Supplies app and device identity for upgrade checks: the download URL, the version name and
 * code, and a device id.
 */
package app.upgrade;

import kotlin.coroutines.Continuation;

public interface DeviceInfoHelper {
    /**
     * Uses the Kotlin suspend convention: it takes a Continuation and returns either the String
     * result or the coroutine suspension marker.
     */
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

    /**
     * The device id: stored, else the MSA OAID, else the Huawei ad id, else a random UUID.
     */
    Object getDeviceId(Continuation<? super String> continuation);
}
