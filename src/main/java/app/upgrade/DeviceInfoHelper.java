package app.upgrade;

public interface DeviceInfoHelper {
    Object getDownloadUrl(p0.z.d<? super String> continuation);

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
