// Stand-in for Huawei's HMS ads identifier (not served by any registry): without HMS Core there
// is no advertising id, and the call fails as it does on such a device.
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        // Throws on every device; HMS's client returns an Info where HMS Core is installed.
        throw new IOException("HMS Core is not available");
    }

    public static final class Info {
        public String getId() {
            return null;
        }

        public boolean isLimitAdTrackingEnabled() {
            return false;
        }
    }
}
