// Stand-in for Xiaomi MiPush's MiPushClient: there is no MiPush service here, so registering brings no id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }

    /** Always null: nothing registers. */
    public static String getRegId(Context context) {
        return null;
    }
}
