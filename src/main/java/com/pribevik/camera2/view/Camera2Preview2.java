package com.pribevik.camera2.view;

import android.content.Context;

import com.pribevik.camera2.CameraConfig;
import com.pribevik.camera2.camera.Camera2;

/**
 * The call screen's phone camera at the configured size: preview on a surface, frames to the
 * encoder.
 */
public class Camera2Preview2 extends Camera2 {

    public Camera2Preview2(Context context) {
        super(context, CameraConfig.cameraWidth, CameraConfig.cameraHeight);
    }

    public void closeCamera() {
        onClose();
    }

    public void releaseCamera() {
        onRelease();
    }
}
