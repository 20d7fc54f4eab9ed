// Stand-in for UMeng's debug log helper (not served by any registry): the url is kept as given.
package com.umeng.commonsdk.debug;

public class UMLogUtils {
    public static String makeUrl(String url) {
        return url;
    }
}
