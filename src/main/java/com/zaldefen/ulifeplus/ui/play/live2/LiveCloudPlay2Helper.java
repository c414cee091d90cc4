/*
 * Listens to a lifecycle owner and logs each event's target state with the owner's simple class
 * name at error level; it changes no state.
 */
package com.zaldefen.ulifeplus.ui.play.live2;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class LiveCloudPlay2Helper implements LifecycleEventObserver {
    /**
     * getClass() gives the runtime class, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        Log.e(TAG, "onStateChanged: event : " + event.getTargetState() + " source " + source.getClass().getSimpleName());
    }
}
