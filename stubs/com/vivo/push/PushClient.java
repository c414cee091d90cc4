// Stand-in for vivo push's PushClient: there is no vivo push service here, so push is not supported and no id is issued.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

public class PushClient {

    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize() throws VivoPushException {
    }

    public boolean isSupport() {
        return false;
    }

    /** Always null: nothing registers. */
    public String getRegId() {
        return null;
    }

    /** No service answers, so the listener is never called. */
    public void turnOnPush(IPushActionListener listener) {
    }
}
