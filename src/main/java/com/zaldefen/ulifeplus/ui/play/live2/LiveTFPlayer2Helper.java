/*
 * Logs each of the six lifecycle callbacks of whatever owner it observes, at error level, tagged
 * with this class's simple name and naming the owner's class. It does nothing else, and takes
 * effect only once registered with a Lifecycle through addObserver.
 */
package com.zaldefen.ulifeplus.ui.play.live2;

import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class LiveTFPlayer2Helper implements DefaultLifecycleObserver {

    /**
     * Computed per instance from getClass(), so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();
    @Override
    public void onCreate(LifecycleOwner owner) {
        Log.e(TAG, "onCreate: " + owner.getClass().getSimpleName());

    }

    @Override
    public void onStart(LifecycleOwner owner) {
        Log.e(TAG, "onStart: " + owner.getClass().getSimpleName());
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        Log.e(TAG, "onResume: " + owner.getClass().getSimpleName());
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        Log.e(TAG, "onPause: " + owner.getClass().getSimpleName());
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        Log.e(TAG, "onStop: " + owner.getClass().getSimpleName());
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Log.e(TAG, "onDestroy: " + owner.getClass().getSimpleName());
    }
}
