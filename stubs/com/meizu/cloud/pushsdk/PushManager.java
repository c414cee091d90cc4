// Stand-in for the Meizu push SDK: registering does nothing and nothing is delivered.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {
    public static void register(Context context, String appId, String appKey) {
    }
}
