// Stand-in for the MIIT mdid (OAID) SDK (not served by any registry): this device reports no
// OAID, so the listener hears "not supported" at once.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        // Reports no support with a null supplier on every device, unlike the SDK, which hands
        // supported devices an IdSupplier.
        listener.OnSupport(false, null);
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
