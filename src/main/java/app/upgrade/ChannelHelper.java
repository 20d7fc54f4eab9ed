/*
 * Declares the channel-specific values the upgrade code reads: the release notes text for a
 * version and the app's channel identifier.
 */
package app.upgrade;

/**
 * 应用渠道差异帮助类
 *
 */
public interface ChannelHelper {
    /**
     * 获取应用版本更新日志介绍
     * @return 应用版本升级日志介绍
     */
    String getSummary();

    /**
     * The app's channel: stored, else the manifest's channel meta-data, else "10000".
     */
    String getChannel();

    /**
     * The channel, as HeaderInterceptor names it.
     */
    default String getChannelName() {
        return getSummary();
    }
}
