// Stand-in for the MSA OAID SDK (the phone's identifier service). It checks no certificate. The device it
// stands for reports deviceOaid, and with none (the default) it answers that the device is unsupported.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    public static String deviceOaid;

    public static boolean InitCert(Context context, String cert) {
        return true;
    }

    public static void InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final String oaid = deviceOaid;
        listener.OnSupport(oaid != null, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }
        });
    }
}
