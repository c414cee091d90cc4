// Stand-in for OPPO/HeyTap push's HeytapPushManager: there is no HeyTap push service here, so push is not supported and registering brings no id.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    /** No service answers, so the callback is never called. */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
    }

    public static void requestNotificationPermission() {
    }
}
