/*
 * A Handler that forwards each message to a BlurController held weakly. Pending messages therefore
 * do not keep the controller reachable, and messages arriving after it is collected are dropped.
 */
package com.zaldefen.media.player;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class BlurHandler  extends Handler {
    private final WeakReference<BlurController> mTarget;

    public BlurHandler(BlurController blurController) {
        mTarget = new WeakReference<>(blurController);
    }

    @Override
    public void handleMessage(Message msg) {
        BlurController blurController = mTarget.get();
        if (blurController != null) {
            blurController.handleMessage(msg);
        }
    }

    public interface BlurController {
        void handleMessage(Message msg);
    }
}
